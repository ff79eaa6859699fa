package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoCT complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoCT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoCT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoCT", propOrder = { "siglaOrgao", "tipoCT" })
public class RetornoTipoCT {

	// propOrder fixes the order as siglaOrgao, then tipoCT. The enum is declared as xs:string and
	// is left out when null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// The namespace is pinned to match the schema's ref to the global tipoCT element. The element
	// is therefore read and written in that namespace whatever the package defaults are. It is
	// optional, so it may be null.
	@XmlElement(namespace = "http://ws.bnpr.cnj.jus.br/")
	protected TipoCT tipoCT;

	/**
	 * Obtm o valor da propriedade siglaOrgao.
	 * 
	 * @return possible object is {@link TipoSiglaOrgao }
	 * 
	 */
	public TipoSiglaOrgao getSiglaOrgao() {
		return siglaOrgao;
	}

	/**
	 * Define o valor da propriedade siglaOrgao.
	 * 
	 * @param value
	 *            allowed object is {@link TipoSiglaOrgao }
	 * 
	 */
	public void setSiglaOrgao(TipoSiglaOrgao value) {
		this.siglaOrgao = value;
	}

	/**
	 * Obtm o valor da propriedade tipoCT.
	 * 
	 * @return possible object is {@link TipoCT }
	 * 
	 */
	public TipoCT getTipoCT() {
		return tipoCT;
	}

	/**
	 * Define o valor da propriedade tipoCT.
	 * 
	 * @param value
	 *            allowed object is {@link TipoCT }
	 * 
	 */
	public void setTipoCT(TipoCT value) {
		this.tipoCT = value;
	}

}

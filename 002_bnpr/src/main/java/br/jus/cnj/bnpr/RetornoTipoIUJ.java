package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoIUJ complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoIUJ">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoIUJ" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoIUJ", propOrder = { "siglaOrgao", "tipoIUJ" })
public class RetornoTipoIUJ {

	// propOrder fixes the order as siglaOrgao, then tipoIUJ. The enum is declared as xs:string and
	// is left out when null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// The namespace is pinned to match the schema's ref to the global tipoIUJ element, so package
	// defaults do not change it. The element is optional and may be null.
	@XmlElement(namespace = "http://ws.bnpr.cnj.jus.br/")
	protected TipoIUJ tipoIUJ;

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
	 * Obtm o valor da propriedade tipoIUJ.
	 * 
	 * @return possible object is {@link TipoIUJ }
	 * 
	 */
	public TipoIUJ getTipoIUJ() {
		return tipoIUJ;
	}

	/**
	 * Define o valor da propriedade tipoIUJ.
	 * 
	 * @param value
	 *            allowed object is {@link TipoIUJ }
	 * 
	 */
	public void setTipoIUJ(TipoIUJ value) {
		this.tipoIUJ = value;
	}

}

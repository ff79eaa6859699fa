package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoGR complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoGR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoGR" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoGR", propOrder = { "siglaOrgao", "tipoGR" })
public class RetornoTipoGR {

	// propOrder fixes the order as siglaOrgao, then tipoGR. The enum is typed as xs:string and is
	// omitted when null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// The explicit namespace matches the schema's ref to the global tipoGR element. It holds
	// regardless of package-level defaults. The element is optional and may be null.
	@XmlElement(namespace = "http://ws.bnpr.cnj.jus.br/")
	protected TipoGR tipoGR;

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
	 * Obtm o valor da propriedade tipoGR.
	 * 
	 * @return possible object is {@link TipoGR }
	 * 
	 */
	public TipoGR getTipoGR() {
		return tipoGR;
	}

	/**
	 * Define o valor da propriedade tipoGR.
	 * 
	 * @param value
	 *            allowed object is {@link TipoGR }
	 * 
	 */
	public void setTipoGR(TipoGR value) {
		this.tipoGR = value;
	}

}

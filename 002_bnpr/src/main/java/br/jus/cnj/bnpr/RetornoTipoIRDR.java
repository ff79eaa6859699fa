package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoIRDR complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoIRDR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="nut" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoIRDR" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoIRDR", propOrder = { "nut", "siglaOrgao", "tipoIRDR" })
public class RetornoTipoIRDR {

	// nut comes first in the XML, per propOrder. It is an optional string, null when absent, and
	// nothing here checks its content.
	protected String nut;
	// Typed as xs:string in the schema and omitted from output when null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// The namespace is given explicitly, as in several sibling retorno classes. The schema refers
	// to tipoIRDR as a global element. The element is optional.
	@XmlElement(namespace = "http://ws.bnpr.cnj.jus.br/")
	protected TipoIRDR tipoIRDR;

	/**
	 * Obtm o valor da propriedade nut.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNut() {
		return nut;
	}

	/**
	 * Define o valor da propriedade nut.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNut(String value) {
		this.nut = value;
	}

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
	 * Obtm o valor da propriedade tipoIRDR.
	 * 
	 * @return possible object is {@link TipoIRDR }
	 * 
	 */
	public TipoIRDR getTipoIRDR() {
		return tipoIRDR;
	}

	/**
	 * Define o valor da propriedade tipoIRDR.
	 * 
	 * @param value
	 *            allowed object is {@link TipoIRDR }
	 * 
	 */
	public void setTipoIRDR(TipoIRDR value) {
		this.tipoIRDR = value;
	}

}

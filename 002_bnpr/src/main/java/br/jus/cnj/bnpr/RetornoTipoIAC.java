package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de retornoTipoIAC complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="retornoTipoIAC">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="nut" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element ref="{http://ws.bnpr.cnj.jus.br/}tipoIAC" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornoTipoIAC", propOrder = { "nut", "siglaOrgao", "tipoIAC" })
public class RetornoTipoIAC {

	// nut is written first, per propOrder, ahead of siglaOrgao and tipoIAC. It is an optional
	// string, null when absent, with no format check here.
	protected String nut;
	// Declared as xs:string in the schema. A null value is not written.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// The namespace is set explicitly to match the schema's ref to the global tipoIAC element,
	// independent of package defaults. It may be null because the element is optional.
	@XmlElement(namespace = "http://ws.bnpr.cnj.jus.br/")
	protected TipoIAC tipoIAC;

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
	 * Obtm o valor da propriedade tipoIAC.
	 * 
	 * @return possible object is {@link TipoIAC }
	 * 
	 */
	public TipoIAC getTipoIAC() {
		return tipoIAC;
	}

	/**
	 * Define o valor da propriedade tipoIAC.
	 * 
	 * @param value
	 *            allowed object is {@link TipoIAC }
	 * 
	 */
	public void setTipoIAC(TipoIAC value) {
		this.tipoIAC = value;
	}

}

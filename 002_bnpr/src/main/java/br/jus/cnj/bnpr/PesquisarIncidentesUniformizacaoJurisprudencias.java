package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de
 * pesquisarIncidentesUniformizacaoJurisprudencias complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarIncidentesUniformizacaoJurisprudencias">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="numero" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element name="pagina" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIncidentesUniformizacaoJurisprudencias", propOrder = {
		"numero", "siglaOrgao", "pagina" })
public class PesquisarIncidentesUniformizacaoJurisprudencias {

	// JAXB binds fields directly here, so each field name is also its XML element name and must
	// stay in step with propOrder. Long rather than long lets a missing numero unmarshal as null
	// instead of 0.
	protected Long numero;
	// Declares the enum as xs:string in the schema. A null siglaOrgao is left out of the XML.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// Integer keeps an omitted pagina as null. No range is checked here, so zero or negative pages
	// pass through unchanged.
	protected Integer pagina;

	/**
	 * Obtm o valor da propriedade numero.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getNumero() {
		return numero;
	}

	/**
	 * Define o valor da propriedade numero.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setNumero(Long value) {
		this.numero = value;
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
	 * Obtm o valor da propriedade pagina.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getPagina() {
		return pagina;
	}

	/**
	 * Define o valor da propriedade pagina.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setPagina(Integer value) {
		this.pagina = value;
	}

}

package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarRecursosRepetitivos complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarRecursosRepetitivos">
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
@XmlType(name = "pesquisarRecursosRepetitivos", propOrder = { "numero",
		"siglaOrgao", "pagina" })
public class PesquisarRecursosRepetitivos {

	// Field access makes the field name the element name, and it must match propOrder. Long keeps
	// a missing numero as null instead of 0.
	protected Long numero;
	// Typed as xs:string in the schema. Omitted from output when null.
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// Integer lets an absent page stay null. Zero or negative values are not rejected here.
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

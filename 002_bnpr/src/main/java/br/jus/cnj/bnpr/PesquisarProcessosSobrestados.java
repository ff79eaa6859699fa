package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de pesquisarProcessosSobrestados complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="pesquisarProcessosSobrestados">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="numero" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="tipo" type="{http://ws.bnpr.cnj.jus.br/}tipoTipoPR" minOccurs="0"/>
 *         &lt;element name="siglaOrgao" type="{http://ws.bnpr.cnj.jus.br/}tipoSiglaOrgao" minOccurs="0"/>
 *         &lt;element name="numeroProcesso" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "pesquisarProcessosSobrestados", propOrder = { "numero",
		"tipo", "siglaOrgao", "numeroProcesso", "pagina" })
public class PesquisarProcessosSobrestados {

	// Field binding ties each name to its element, and propOrder fixes the order numero, tipo,
	// siglaOrgao, numeroProcesso, pagina. A renamed field must be renamed in propOrder too. Long
	// lets an absent numero stay null.
	protected Long numero;
	// Declared as xs:string in the schema. A null tipo or siglaOrgao is simply not written.
	@XmlSchemaType(name = "string")
	protected TipoTipoPR tipo;
	@XmlSchemaType(name = "string")
	protected TipoSiglaOrgao siglaOrgao;
	// No format check is made. Null or empty strings are stored as they are.
	protected String numeroProcesso;
	// Integer, so an omitted page reads back as null, not 0. Out-of-range values are not rejected
	// here.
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
	 * Obtm o valor da propriedade tipo.
	 * 
	 * @return possible object is {@link TipoTipoPR }
	 * 
	 */
	public TipoTipoPR getTipo() {
		// May be null when the element was absent.
		return tipo;
	}

	/**
	 * Define o valor da propriedade tipo.
	 * 
	 * @param value
	 *            allowed object is {@link TipoTipoPR }
	 * 
	 */
	public void setTipo(TipoTipoPR value) {
		this.tipo = value;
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
	 * Obtm o valor da propriedade numeroProcesso.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumeroProcesso() {
		return numeroProcesso;
	}

	/**
	 * Define o valor da propriedade numeroProcesso.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNumeroProcesso(String value) {
		this.numeroProcesso = value;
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

package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Classe Java de tipoIAC complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoIAC">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoPrecedenteRepetitivo1">
 *       &lt;sequence>
 *         &lt;element name="situacao" type="{http://ws.bnpr.cnj.jus.br/}tipoSituacaoIAC"/>
 *         &lt;element name="dataAdmissao" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="dataInstauracao" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoIAC", propOrder = { "situacao", "dataAdmissao",
		"dataInstauracao" })
public class TipoIAC extends TipoPrecedenteRepetitivo1 {

	// This is required in the schema only. A null situacao is not rejected here and would just be
	// omitted on output. Fields of TipoPrecedenteRepetitivo1 come before these in the XML.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected TipoSituacaoIAC situacao;
	// Mapped to xs:dateTime, so both date and time are carried. It is required by the schema, but
	// a null value is not refused here.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dataAdmissao;
	// Same rules as dataAdmissao. It is required in the schema, nothing enforces it here, and it
	// is written after dataAdmissao, per propOrder.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar dataInstauracao;

	/**
	 * Obtm o valor da propriedade situacao.
	 * 
	 * @return possible object is {@link TipoSituacaoIAC }
	 * 
	 */
	public TipoSituacaoIAC getSituacao() {
		return situacao;
	}

	/**
	 * Define o valor da propriedade situacao.
	 * 
	 * @param value
	 *            allowed object is {@link TipoSituacaoIAC }
	 * 
	 */
	public void setSituacao(TipoSituacaoIAC value) {
		this.situacao = value;
	}

	/**
	 * Obtm o valor da propriedade dataAdmissao.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDataAdmissao() {
		// Returns the stored calendar, not a copy. XMLGregorianCalendar is mutable, so changing
		// the returned value changes this object.
		return dataAdmissao;
	}

	/**
	 * Define o valor da propriedade dataAdmissao.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDataAdmissao(XMLGregorianCalendar value) {
		this.dataAdmissao = value;
	}

	/**
	 * Obtm o valor da propriedade dataInstauracao.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getDataInstauracao() {
		// Also returns the stored instance, so changes made to it are shared with this object.
		return dataInstauracao;
	}

	/**
	 * Define o valor da propriedade dataInstauracao.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setDataInstauracao(XMLGregorianCalendar value) {
		this.dataInstauracao = value;
	}

}

package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de tipoCT complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoCT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoPrecedenteRepetitivo2">
 *       &lt;sequence>
 *         &lt;element name="situacao" type="{http://ws.bnpr.cnj.jus.br/}tipoSituacaoCT"/>
 *         &lt;element name="processosParadigmas" type="{http://ws.bnpr.cnj.jus.br/}tipoProcessoParadigmaCT" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoCT", propOrder = { "situacao", "processosParadigmas" })
public class TipoCT extends TipoPrecedenteRepetitivo2 {

	// required only shapes the schema, where it becomes minOccurs 1. Nothing here stops situacao
	// from being null, and a null value is simply not written. Fields inherited from
	// TipoPrecedenteRepetitivo2 are written before these.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected TipoSituacaoCT situacao;
	// nillable means a null entry in the list is written as an empty element marked xsi:nil rather
	// than skipped. There is no setter, because JAXB fills the field directly.
	@XmlElement(nillable = true)
	protected List<TipoProcessoParadigmaCT> processosParadigmas;

	/**
	 * Obtm o valor da propriedade situacao.
	 * 
	 * @return possible object is {@link TipoSituacaoCT }
	 * 
	 */
	public TipoSituacaoCT getSituacao() {
		return situacao;
	}

	/**
	 * Define o valor da propriedade situacao.
	 * 
	 * @param value
	 *            allowed object is {@link TipoSituacaoCT }
	 * 
	 */
	public void setSituacao(TipoSituacaoCT value) {
		this.situacao = value;
	}

	/**
	 * Gets the value of the processosParadigmas property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the processosParadigmas property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProcessosParadigmas().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TipoProcessoParadigmaCT }
	 * 
	 * 
	 */
	public List<TipoProcessoParadigmaCT> getProcessosParadigmas() {
		// The list is created lazily so callers always get one. An empty list and a null field
		// both marshal to no elements.
		if (processosParadigmas == null) {
			processosParadigmas = new ArrayList<TipoProcessoParadigmaCT>();
		}
		return this.processosParadigmas;
	}

}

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
 * Classe Java de tipoGR complex Type.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoGR">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoPrecedenteRepetitivo2">
 *       &lt;sequence>
 *         &lt;element name="situacao" type="{http://ws.bnpr.cnj.jus.br/}tipoSituacaoGR"/>
 *         &lt;element name="processosParadigmas" type="{http://ws.bnpr.cnj.jus.br/}tipoProcessoParadigmaGR" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoGR", propOrder = { "situacao", "processosParadigmas" })
public class TipoGR extends TipoPrecedenteRepetitivo2 {

	// required only affects the schema, where it becomes minOccurs 1. situacao can still be null
	// here and is then left out of the output. Fields inherited from TipoPrecedenteRepetitivo2
	// precede these in the XML.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected TipoSituacaoGR situacao;
	// With nillable, null entries in the list are written as xsi:nil elements instead of being
	// dropped. There is no setter, because JAXB populates the field itself.
	@XmlElement(nillable = true)
	protected List<TipoProcessoParadigmaGR> processosParadigmas;

	/**
	 * Obtm o valor da propriedade situacao.
	 * 
	 * @return possible object is {@link TipoSituacaoGR }
	 * 
	 */
	public TipoSituacaoGR getSituacao() {
		return situacao;
	}

	/**
	 * Define o valor da propriedade situacao.
	 * 
	 * @param value
	 *            allowed object is {@link TipoSituacaoGR }
	 * 
	 */
	public void setSituacao(TipoSituacaoGR value) {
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
	 * {@link TipoProcessoParadigmaGR }
	 * 
	 * 
	 */
	public List<TipoProcessoParadigmaGR> getProcessosParadigmas() {
		// The list is created on first access so callers never get null. An empty list marshals
		// the same as none, with no elements.
		if (processosParadigmas == null) {
			processosParadigmas = new ArrayList<TipoProcessoParadigmaGR>();
		}
		return this.processosParadigmas;
	}

}

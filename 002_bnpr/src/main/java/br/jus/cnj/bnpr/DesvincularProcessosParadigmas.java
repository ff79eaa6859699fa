package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for desvincularProcessosParadigmas complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="desvincularProcessosParadigmas">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="numero" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="tipo" type="{http://ws.bnpr.cnj.jus.br/}tipoTipoPR" minOccurs="0"/>
 *         &lt;element name="processosParadigmas" type="{http://ws.bnpr.cnj.jus.br/}tipoProcessoParadigma" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "desvincularProcessosParadigmas", propOrder = {
    "numero",
    "tipo",
    "processosParadigmas"
})
public class DesvincularProcessosParadigmas {

    // With field access, JAXB reads and writes these fields directly. Each field's name is its
    // element name and must stay in step with propOrder. A null numero or tipo is left out of the
    // XML, which the schema allows through minOccurs 0.
    protected Long numero;
    // Writes the enum as xs:string on the wire.
    @XmlSchemaType(name = "string")
    protected TipoTipoPR tipo;
    protected List<TipoProcessoParadigma> processosParadigmas;

    /**
     * Gets the value of the numero property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getNumero() {
        return numero;
    }

    /**
     * Sets the value of the numero property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setNumero(Long value) {
        this.numero = value;
    }

    /**
     * Gets the value of the tipo property.
     * 
     * @return
     *     possible object is
     *     {@link TipoTipoPR }
     *     
     */
    public TipoTipoPR getTipo() {
        return tipo;
    }

    /**
     * Sets the value of the tipo property.
     * 
     * @param value
     *     allowed object is
     *     {@link TipoTipoPR }
     *     
     */
    public void setTipo(TipoTipoPR value) {
        this.tipo = value;
    }

    /**
     * Gets the value of the processosParadigmas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processosParadigmas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessosParadigmas().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TipoProcessoParadigma }
     * 
     * 
     */
    public List<TipoProcessoParadigma> getProcessosParadigmas() {
        // The list is created on first read, so callers never receive null. After unmarshalling a
        // message with no processosParadigmas elements, the field stays null until this getter
        // runs. A null list and an empty list both marshal to no elements.
        if (processosParadigmas == null) {
            processosParadigmas = new ArrayList<TipoProcessoParadigma>();
        }
        return this.processosParadigmas;
    }

}

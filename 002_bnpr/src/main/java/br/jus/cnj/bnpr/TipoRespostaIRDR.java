package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoRespostaIRDR complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoRespostaIRDR">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoResposta">
 *       &lt;sequence>
 *         &lt;element name="totalProcessos" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="iRDemandasRepetivivas" type="{http://ws.bnpr.cnj.jus.br/}retornoTipoIRDR" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaIRDR", propOrder = {
    "totalProcessos",
    "irDemandasRepetivivas"
})
public class TipoRespostaIRDR
    extends TipoResposta
{

    // With field access JAXB reads and writes this field directly, so the getter and setter are
    // bypassed. An absent element leaves it null, not zero.
    protected Integer totalProcessos;
    // The Java name starts with lower-case "ir", but the XML element keeps
    // "iRDemandasRepetivivas". propOrder names the Java field, so both names must change together.
    // A null item is written as an xsi:nil element.
    @XmlElement(name = "iRDemandasRepetivivas", nillable = true)
    protected List<RetornoTipoIRDR> irDemandasRepetivivas;

    /**
     * Obtém o valor da propriedade totalProcessos.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTotalProcessos() {
        return totalProcessos;
    }

    /**
     * Define o valor da propriedade totalProcessos.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTotalProcessos(Integer value) {
        this.totalProcessos = value;
    }

    /**
     * Gets the value of the irDemandasRepetivivas property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the irDemandasRepetivivas property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIRDemandasRepetivivas().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RetornoTipoIRDR }
     * 
     * 
     */
    public List<RetornoTipoIRDR> getIRDemandasRepetivivas() {
        // Creates the list on first use, so this getter never returns null. There is no setter:
        // callers add to or clear this live list.
        if (irDemandasRepetivivas == null) {
            irDemandasRepetivivas = new ArrayList<RetornoTipoIRDR>();
        }
        return this.irDemandasRepetivivas;
    }

}

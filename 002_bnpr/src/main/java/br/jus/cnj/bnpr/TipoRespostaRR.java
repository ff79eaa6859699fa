package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoRespostaRR complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoRespostaRR">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoResposta">
 *       &lt;sequence>
 *         &lt;element name="recursosRepetitivos" type="{http://ws.bnpr.cnj.jus.br/}retornoTipoRR" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="totalProcessos" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaRR", propOrder = {
    "recursosRepetitivos",
    "totalProcessos"
})
public class TipoRespostaRR
    extends TipoResposta
{

    // Named after the field. It comes first in propOrder, ahead of totalProcessos. A null item is
    // written as an xsi:nil element.
    @XmlElement(nillable = true)
    protected List<RetornoTipoRR> recursosRepetitivos;
    // Boxed Integer. Null means absent, which differs from a reported total of zero.
    protected Integer totalProcessos;

    /**
     * Gets the value of the recursosRepetitivos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recursosRepetitivos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecursosRepetitivos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RetornoTipoRR }
     * 
     * 
     * @return
     *     The value of the recursosRepetitivos property.
     */
    public List<RetornoTipoRR> getRecursosRepetitivos() {
        // Never returns null. Callers change the content through this list, since no setter
        // exists.
        if (recursosRepetitivos == null) {
            recursosRepetitivos = new ArrayList<RetornoTipoRR>();
        }
        return this.recursosRepetitivos;
    }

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

}

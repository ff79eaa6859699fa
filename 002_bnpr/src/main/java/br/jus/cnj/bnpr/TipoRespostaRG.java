package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoRespostaRG complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoRespostaRG">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoResposta">
 *       &lt;sequence>
 *         &lt;element name="repercussoesGeral" type="{http://ws.bnpr.cnj.jus.br/}retornoTipoRG" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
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
@XmlType(name = "tipoRespostaRG", propOrder = {
    "repercussoesGeral",
    "totalProcessos"
})
public class TipoRespostaRG
    extends TipoResposta
{

    // Element name equals the field name. propOrder places this list before totalProcessos. A null
    // item is written as an xsi:nil element rather than dropped.
    @XmlElement(nillable = true)
    protected List<RetornoTipoRG> repercussoesGeral;
    // Integer, not int, so an absent element stays null instead of becoming zero.
    protected Integer totalProcessos;

    /**
     * Gets the value of the repercussoesGeral property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the repercussoesGeral property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRepercussoesGeral().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RetornoTipoRG }
     * 
     * 
     * @return
     *     The value of the repercussoesGeral property.
     */
    public List<RetornoTipoRG> getRepercussoesGeral() {
        // Lazy creation means an absent element reads as an empty list. The returned list is live,
        // with no copy made.
        if (repercussoesGeral == null) {
            repercussoesGeral = new ArrayList<RetornoTipoRG>();
        }
        return this.repercussoesGeral;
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

package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoRespostaIUJ complex type.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * 
 * <pre>
 * &lt;complexType name="tipoRespostaIUJ">
 *   &lt;complexContent>
 *     &lt;extension base="{http://ws.bnpr.cnj.jus.br/}tipoResposta">
 *       &lt;sequence>
 *         &lt;element name="incidentesUniformizacaoJurisprudencias" type="{http://ws.bnpr.cnj.jus.br/}retornoTipoIUJ" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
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
@XmlType(name = "tipoRespostaIUJ", propOrder = {
    "incidentesUniformizacaoJurisprudencias",
    "totalProcessos"
})
public class TipoRespostaIUJ
    extends TipoResposta
{

    // The element name is the field name. propOrder puts this list before totalProcessos, the
    // reverse of the IRDR response. Reordering propOrder changes the order of elements on the
    // wire. A null item is written as an xsi:nil element.
    @XmlElement(nillable = true)
    protected List<RetornoTipoIUJ> incidentesUniformizacaoJurisprudencias;
    // Declared as an Integer. Null means the element was absent or never set; it is not a count of
    // zero.
    protected Integer totalProcessos;

    /**
     * Gets the value of the incidentesUniformizacaoJurisprudencias property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the incidentesUniformizacaoJurisprudencias property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIncidentesUniformizacaoJurisprudencias().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RetornoTipoIUJ }
     * 
     * 
     * @return
     *     The value of the incidentesUniformizacaoJurisprudencias property.
     */
    public List<RetornoTipoIUJ> getIncidentesUniformizacaoJurisprudencias() {
        // Created lazily, so an absent element reads as an empty list, never null. Changes to the
        // returned list go straight into this object.
        if (incidentesUniformizacaoJurisprudencias == null) {
            incidentesUniformizacaoJurisprudencias = new ArrayList<RetornoTipoIUJ>();
        }
        return this.incidentesUniformizacaoJurisprudencias;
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

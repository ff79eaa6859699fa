/*
 * Adds to TipoPrecedenteRepetitivo the elements shared by the five precedent kinds named in
 * @XmlSeeAlso, which extend it with their own situation and date fields. The two list properties
 * have only getters, which create the list on first use. Callers fill those lists by adding to
 * what the getter returns.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoPrecedenteRepetitivo1", propOrder = {
    "questao",
    "tese",
    "assuntos",
    "referenciasLegislativas",
    "processosParadigmas"
})
@XmlSeeAlso({
    // Listing the subtypes here lets a field typed as this class, or as its parent, carry any of
    // them, marked with xsi:type in the XML.
    TipoRG.class,
    TipoRR.class,
    TipoIAC.class,
    TipoIUJ.class,
    TipoIRDR.class
})
public class TipoPrecedenteRepetitivo1
    extends TipoPrecedenteRepetitivo
{

    @XmlElement(required = true)
    protected String questao;
    @XmlElement(required = true)
    protected String tese;
    // Each subject code is written as its own repeated assuntos element, with no wrapping element
    // around the group.
    @XmlElement(type = Integer.class)
    protected List<Integer> assuntos;
    // The JAXBElement wrapper lets the element be told apart as absent (null field) or present,
    // including present but nil, which a plain String could not express.
    @XmlElementRef(name = "referenciasLegislativas", type = JAXBElement.class, required = false)
    protected JAXBElement<String> referenciasLegislativas;
    // With nillable, a null entry in the list is written as an element marked xsi:nil instead of
    // being dropped.
    @XmlElement(nillable = true)
    protected List<TipoProcessoParadigma> processosParadigmas;

    public String getQuestao() {
        return questao;
    }

    public void setQuestao(String value) {
        this.questao = value;
    }

    public String getTese() {
        return tese;
    }

    public void setTese(String value) {
        this.tese = value;
    }

    /**
     * Gets the value of the assuntos property.
     * 
     * 
     */
    public List<Integer> getAssuntos() {
        // Creates the list on first call, so this getter never returns null. The returned list is
        // the live field, so changes made to it change what gets marshalled.
        if (assuntos == null) {
            assuntos = new ArrayList<Integer>();
        }
        return this.assuntos;
    }

    /**
     * Gets the value of the referenciasLegislativas property.
     * 
     * 
     */
    public JAXBElement<String> getReferenciasLegislativas() {
        return referenciasLegislativas;
    }

    public void setReferenciasLegislativas(JAXBElement<String> value) {
        this.referenciasLegislativas = value;
    }

    public List<TipoProcessoParadigma> getProcessosParadigmas() {
        if (processosParadigmas == null) {
            processosParadigmas = new ArrayList<TipoProcessoParadigma>();
        }
        return this.processosParadigmas;
    }

}

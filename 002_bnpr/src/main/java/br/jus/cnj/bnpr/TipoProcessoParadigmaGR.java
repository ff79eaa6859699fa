/*
 * Maps a case in a representative group to just classe and numero. It does not extend
 * TipoProcesso, so it has no dates and is not one of that type's subtypes.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Processo paradigma em Grupo Representativo (GR)
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoProcessoParadigmaGR", propOrder = {
    "classe",
    "numero"
})
public class TipoProcessoParadigmaGR {

    // Primitive, so 0 is written when unset.
    protected int classe;
    @XmlElement(required = true)
    protected String numero;

    public int getClasse() {
        return classe;
    }

    public void setClasse(int value) {
        this.classe = value;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

}

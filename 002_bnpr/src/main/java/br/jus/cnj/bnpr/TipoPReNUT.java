/*
 * Holds one pair of a number and a nut string, used as an entry of
 * TipoRespostaGuardarPrecedentesRepetitivos.precedentesSalvos.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * RETORNO combinação: PReNº + NUT
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoPReNUT", propOrder = {
    "numero",
    "nut"
})
public class TipoPReNUT {

    // A Long rather than a long, so a null number is left out of the XML instead of being written
    // as 0.
    protected Long numero;
    protected String nut;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long value) {
        this.numero = value;
    }

    public String getNut() {
        return nut;
    }

    public void setNut(String value) {
        this.nut = value;
    }

}

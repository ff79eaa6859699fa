/*
 * Response carrying one precedent. The field is typed as the root TipoPrecedenteRepetitivo, so any
 * subtype reachable through its @XmlSeeAlso chain can be set, and it is written with xsi:type.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaDetalhePR", propOrder = {
    "precedente"
})
public class TipoRespostaDetalhePR
    extends TipoResposta
{

    protected TipoPrecedenteRepetitivo precedente;

    public TipoPrecedenteRepetitivo getPrecedente() {
        return precedente;
    }

    public void setPrecedente(TipoPrecedenteRepetitivo value) {
        this.precedente = value;
    }

}

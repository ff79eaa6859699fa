/*
 * Response to saving precedents, listing each saved one as a TipoPReNUT pair of number and nut.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaGuardarPrecedentesRepetitivos", propOrder = {
    "precedentesSalvos"
})
public class TipoRespostaGuardarPrecedentesRepetitivos
    extends TipoResposta
{

    @XmlElement(nillable = true)
    protected List<TipoPReNUT> precedentesSalvos;

    public List<TipoPReNUT> getPrecedentesSalvos() {
        // The list is created lazily and has no setter, so saved entries are added to the returned
        // list.
        if (precedentesSalvos == null) {
            precedentesSalvos = new ArrayList<TipoPReNUT>();
        }
        return this.precedentesSalvos;
    }

}

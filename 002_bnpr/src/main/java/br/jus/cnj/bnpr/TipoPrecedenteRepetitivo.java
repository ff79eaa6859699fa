/*
 * Root XML type of the precedent hierarchy, carrying only numero. Its @XmlSeeAlso list lets a JAXB
 * context built on it also bind both subtypes and, through them, their own subtypes.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoPrecedenteRepetitivo", propOrder = {
    "numero"
})
@XmlSeeAlso({
    TipoPrecedenteRepetitivo2 .class,
    TipoPrecedenteRepetitivo1 .class
})
public class TipoPrecedenteRepetitivo {

    // Primitive, so it defaults to 0 and is written even when never set.
    protected long numero;

    public long getNumero() {
        return numero;
    }

    public void setNumero(long value) {
        this.numero = value;
    }

}

package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of TipoGR and TipoCT. It adds no elements of its own to the inherited numero.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoPrecedenteRepetitivo2")
@XmlSeeAlso({
    TipoGR.class,
    TipoCT.class
})
public class TipoPrecedenteRepetitivo2
    extends TipoPrecedenteRepetitivo
{

}

/*
 * Binds tipoRG, a precedent kind that extends TipoPrecedenteRepetitivo1 with a situation and an
 * afetacao date, written after the inherited elements.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRG", propOrder = {
    "situacao",
    "dataAfetacao"
})
public class TipoRG
    extends TipoPrecedenteRepetitivo1
{

    // Unlike in TipoRR, situacao is not required here, so it may be absent and null. dataAfetacao
    // stays required and is written as xs:dateTime.
    @XmlSchemaType(name = "string")
    protected TipoSituacaoRG situacao;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataAfetacao;

    public TipoSituacaoRG getSituacao() {
        return situacao;
    }

    public void setSituacao(TipoSituacaoRG value) {
        this.situacao = value;
    }

    public XMLGregorianCalendar getDataAfetacao() {
        return dataAfetacao;
    }

    public void setDataAfetacao(XMLGregorianCalendar value) {
        this.dataAfetacao = value;
    }

}

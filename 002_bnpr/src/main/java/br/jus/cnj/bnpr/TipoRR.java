/*
 * Binds tipoRR with the same two added elements as TipoRG, in the same order, but with its own
 * situation enum.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRR", propOrder = {
    "situacao",
    "dataAfetacao"
})
public class TipoRR
    extends TipoPrecedenteRepetitivo1
{

    // Required here, whereas TipoRG leaves its situacao optional. The enum is written as its
    // string value, and a null is omitted unless validation is on.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TipoSituacaoRR situacao;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataAfetacao;

    public TipoSituacaoRR getSituacao() {
        return situacao;
    }

    public void setSituacao(TipoSituacaoRR value) {
        this.situacao = value;
    }

    public XMLGregorianCalendar getDataAfetacao() {
        return dataAfetacao;
    }

    public void setDataAfetacao(XMLGregorianCalendar value) {
        this.dataAfetacao = value;
    }

}

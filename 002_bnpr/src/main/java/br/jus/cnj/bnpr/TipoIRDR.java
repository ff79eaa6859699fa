/*
 * Binds the tipoIRDR XML type for JAXB. It extends TipoPrecedenteRepetitivo1, so a marshalled
 * instance first lists numero, questao, tese and the other inherited elements. Its own situacao,
 * dataAdmissao and suspensaoGeral follow, in propOrder order.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoIRDR", propOrder = {
    "situacao",
    "dataAdmissao",
    "suspensaoGeral"
})
public class TipoIRDR
    extends TipoPrecedenteRepetitivo1
{

    // Required in the schema, but a null value is simply left out on marshalling unless a schema
    // is set for validation. The enum is written as its string value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TipoSituacaoIRDR situacao;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataAdmissao;
    // Not marked required, so the element may be absent and the field null after unmarshalling.
    @XmlSchemaType(name = "string")
    protected SuspensaoGeral suspensaoGeral;

    public TipoSituacaoIRDR getSituacao() {
        return situacao;
    }

    public void setSituacao(TipoSituacaoIRDR value) {
        this.situacao = value;
    }

    public XMLGregorianCalendar getDataAdmissao() {
        return dataAdmissao;
    }

    public void setDataAdmissao(XMLGregorianCalendar value) {
        this.dataAdmissao = value;
    }

    public SuspensaoGeral getSuspensaoGeral() {
        return suspensaoGeral;
    }

    public void setSuspensaoGeral(SuspensaoGeral value) {
        this.suspensaoGeral = value;
    }

}

/*
 * Binds the tipoIUJ XML type for JAXB with field access, so the annotated fields, not the
 * accessors, decide the mapping. It extends TipoPrecedenteRepetitivo1, so its four elements come
 * after the inherited ones, in the order given by propOrder.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoIUJ", propOrder = {
    "situacao",
    "dataAdmissao",
    "dataInstauracao",
    "iniciativaProprioTribunal"
})
public class TipoIUJ
    extends TipoPrecedenteRepetitivo1
{

    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected TipoSituacaoIUJ situacao;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataAdmissao;
    // Bound to xs:dateTime and written in its lexical form, so whatever timezone the calendar
    // holds, or its absence, goes into the XML as it is.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataInstauracao;
    // Required and written as the enum's string value. Every field added here is required, so
    // valid XML carries all four elements.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected IniciativaProprioTribunal iniciativaProprioTribunal;

    public TipoSituacaoIUJ getSituacao() {
        return situacao;
    }

    public void setSituacao(TipoSituacaoIUJ value) {
        this.situacao = value;
    }

    public XMLGregorianCalendar getDataAdmissao() {
        return dataAdmissao;
    }

    public void setDataAdmissao(XMLGregorianCalendar value) {
        this.dataAdmissao = value;
    }

    public XMLGregorianCalendar getDataInstauracao() {
        return dataInstauracao;
    }

    public void setDataInstauracao(XMLGregorianCalendar value) {
        this.dataInstauracao = value;
    }

    public IniciativaProprioTribunal getIniciativaProprioTribunal() {
        return iniciativaProprioTribunal;
    }

    public void setIniciativaProprioTribunal(IniciativaProprioTribunal value) {
        this.iniciativaProprioTribunal = value;
    }

}

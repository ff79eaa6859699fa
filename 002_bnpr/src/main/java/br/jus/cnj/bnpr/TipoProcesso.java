/*
 * Base XML type for a court case, holding classe, numero and two optional dates. The three
 * subtypes in @XmlSeeAlso add their own elements after these four. A field typed as TipoProcesso
 * can therefore carry any of them, marked with xsi:type in the XML.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoProcesso", propOrder = {
    "classe",
    "numero",
    "dataTransitoJulgado",
    "dataJulgamento"
})
@XmlSeeAlso({
    TipoProcessoParadigmaCT.class,
    TipoProcessoParadigma.class,
    TipoProcessoSobrestado.class
})
public class TipoProcesso {

    // A primitive int is 0 when unset and is written in every case, since it cannot be null.
    protected int classe;
    @XmlElement(required = true)
    protected String numero;
    // Neither date is required. A null date is left out of the output.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataTransitoJulgado;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataJulgamento;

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

    public XMLGregorianCalendar getDataTransitoJulgado() {
        return dataTransitoJulgado;
    }

    public void setDataTransitoJulgado(XMLGregorianCalendar value) {
        this.dataTransitoJulgado = value;
    }

    public XMLGregorianCalendar getDataJulgamento() {
        return dataJulgamento;
    }

    public void setDataJulgamento(XMLGregorianCalendar value) {
        this.dataJulgamento = value;
    }

}

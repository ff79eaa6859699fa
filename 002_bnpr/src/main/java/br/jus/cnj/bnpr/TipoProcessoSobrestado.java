/*
 * Binds a stayed case as TipoProcesso's elements followed by the seven here, in propOrder order.
 * The first two dates are required and the rest are optional. The last three are held as
 * JAXBElement so the XML can show each one as absent, present, or present with xsi:nil.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoProcessoSobrestado", propOrder = {
    "dataDistribuicao",
    "dataSobrestamento",
    "dataBaixa",
    "orgaoJulgador",
    "situacaoSobrestamento",
    "julgadoMerito",
    "julgadoAplicadaTese"
})
public class TipoProcessoSobrestado
    extends TipoProcesso
{

    // Required in the schema together with dataSobrestamento. A null value is left out on
    // marshalling, not rejected, unless a schema is set for validation.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataDistribuicao;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataSobrestamento;
    // Optional date; null leaves the element out.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataBaixa;
    // Has no annotation, yet field access still maps it as an optional element named
    // orgaoJulgador, placed after dataBaixa.
    protected String orgaoJulgador;
    // A null field means no element is written at all. To send the element empty or nil, set a
    // JAXBElement whose value or nil flag says so. The two fields below follow the same rule.
    @XmlElementRef(name = "situacaoSobrestamento", type = JAXBElement.class, required = false)
    protected JAXBElement<String> situacaoSobrestamento;
    @XmlElementRef(name = "julgadoMerito", type = JAXBElement.class, required = false)
    protected JAXBElement<String> julgadoMerito;
    @XmlElementRef(name = "julgadoAplicadaTese", type = JAXBElement.class, required = false)
    protected JAXBElement<String> julgadoAplicadaTese;

    public XMLGregorianCalendar getDataDistribuicao() {
        return dataDistribuicao;
    }

    public void setDataDistribuicao(XMLGregorianCalendar value) {
        this.dataDistribuicao = value;
    }

    public XMLGregorianCalendar getDataSobrestamento() {
        return dataSobrestamento;
    }

    public void setDataSobrestamento(XMLGregorianCalendar value) {
        this.dataSobrestamento = value;
    }

    public XMLGregorianCalendar getDataBaixa() {
        return dataBaixa;
    }

    public void setDataBaixa(XMLGregorianCalendar value) {
        this.dataBaixa = value;
    }

    public String getOrgaoJulgador() {
        return orgaoJulgador;
    }

    public void setOrgaoJulgador(String value) {
        this.orgaoJulgador = value;
    }

    // Returns the wrapper itself. Read the string with getValue() only after checking for null,
    // since the field is null when the element was absent.
    public JAXBElement<String> getSituacaoSobrestamento() {
        return situacaoSobrestamento;
    }

    public void setSituacaoSobrestamento(JAXBElement<String> value) {
        this.situacaoSobrestamento = value;
    }

    public JAXBElement<String> getJulgadoMerito() {
        return julgadoMerito;
    }

    public void setJulgadoMerito(JAXBElement<String> value) {
        this.julgadoMerito = value;
    }

    public JAXBElement<String> getJulgadoAplicadaTese() {
        return julgadoAplicadaTese;
    }

    public void setJulgadoAplicadaTese(JAXBElement<String> value) {
        this.julgadoAplicadaTese = value;
    }

}

/*
 * Models a case used as a paradigm; it is the element type of
 * TipoPrecedenteRepetitivo1.processosParadigmas. It extends TipoProcesso, so its XML lists classe,
 * numero and the two dates before orgaoJulgador, relator and dataPublicacaoAcordao.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoProcessoParadigma", propOrder = {
    "orgaoJulgador",
    "relator",
    "dataPublicacaoAcordao"
})
public class TipoProcessoParadigma
    extends TipoProcesso
{

    @XmlElement(required = true)
    protected String orgaoJulgador;
    @XmlElement(required = true)
    protected String relator;
    // The only optional field added here; the two strings above are required by the schema.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataPublicacaoAcordao;

    public String getOrgaoJulgador() {
        return orgaoJulgador;
    }

    public void setOrgaoJulgador(String value) {
        this.orgaoJulgador = value;
    }

    public String getRelator() {
        return relator;
    }

    public void setRelator(String value) {
        this.relator = value;
    }

    public XMLGregorianCalendar getDataPublicacaoAcordao() {
        return dataPublicacaoAcordao;
    }

    public void setDataPublicacaoAcordao(XMLGregorianCalendar value) {
        this.dataPublicacaoAcordao = value;
    }

}

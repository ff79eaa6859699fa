/*
 * Carries nut, numero, siglaOrgao and pagina as the pesquisarIncidentesAssuncaoCompetencias XML
 * type, with the same fields and order as PesquisarIRDemandasRepetitivas. JAXB binds the fields
 * directly and writes each in propOrder sequence.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIncidentesAssuncaoCompetencias", propOrder = {
    "nut",
    "numero",
    "siglaOrgao",
    "pagina"
})
public class PesquisarIncidentesAssuncaoCompetencias {

    protected String nut;
    protected Long numero;
    // The enum is written as xsd:string.
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;
    // Boxed Integer; if it is left unset it stays null, so no pagina element is written.
    protected Integer pagina;

    public String getNut() {
        return nut;
    }

    public void setNut(String value) {
        this.nut = value;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long value) {
        this.numero = value;
    }

    public TipoSiglaOrgao getSiglaOrgao() {
        return siglaOrgao;
    }

    public void setSiglaOrgao(TipoSiglaOrgao value) {
        this.siglaOrgao = value;
    }

    public Integer getPagina() {
        return pagina;
    }

    public void setPagina(Integer value) {
        this.pagina = value;
    }

}

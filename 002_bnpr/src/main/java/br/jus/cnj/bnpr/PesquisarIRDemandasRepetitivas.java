/*
 * Carries nut, numero, siglaOrgao and pagina as the pesquisarIRDemandasRepetitivas XML type,
 * written in that order; it has the fields of PesquisarControversias plus nut. JAXB binds the
 * fields directly, so the accessors are for Java code.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIRDemandasRepetitivas", propOrder = {
    "nut",
    "numero",
    "siglaOrgao",
    "pagina"
})
public class PesquisarIRDemandasRepetitivas {

    // A plain String stored as given; a null value leaves the element out.
    protected String nut;
    protected Long numero;
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;
    // Boxed, so an unset page is null rather than zero.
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

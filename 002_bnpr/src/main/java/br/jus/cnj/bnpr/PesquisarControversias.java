/*
 * Carries a numero, a siglaOrgao and a pagina as the pesquisarControversias XML type, written in
 * that order. All three are nullable, and each null value is left out of the XML.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarControversias", propOrder = {
    "numero",
    "siglaOrgao",
    "pagina"
})
public class PesquisarControversias {

    protected Long numero;
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;
    // Boxed Integer, so an absent page number is null rather than zero.
    protected Integer pagina;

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

/*
 * Carries a numero, a siglaOrgao and a pagina as the pesquisarGruposRepresentativos XML type, with
 * the same shape as PesquisarControversias. JAXB binds the fields directly in propOrder sequence.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarGruposRepresentativos", propOrder = {
    "numero",
    "siglaOrgao",
    "pagina"
})
public class PesquisarGruposRepresentativos {

    protected Long numero;
    // The enum is written as an xsd:string value.
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;
    // Boxed, so an unset page stays null and is left out rather than sent as zero.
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

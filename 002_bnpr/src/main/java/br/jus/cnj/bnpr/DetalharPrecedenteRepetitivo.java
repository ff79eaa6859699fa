/*
 * Carries the three keys numero, tipo and siglaOrgao as the detalharPrecedenteRepetitivo XML type;
 * there is no list, so every value is set through a setter. JAXB reads the fields directly and
 * writes them in propOrder order.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detalharPrecedenteRepetitivo", propOrder = {
    "numero",
    "tipo",
    "siglaOrgao"
})
public class DetalharPrecedenteRepetitivo {

    protected Long numero;
    // The enum is bound as xsd:string, and siglaOrgao below uses the same mapping.
    @XmlSchemaType(name = "string")
    protected TipoTipoPR tipo;
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long value) {
        this.numero = value;
    }

    public TipoTipoPR getTipo() {
        return tipo;
    }

    public void setTipo(TipoTipoPR value) {
        this.tipo = value;
    }

    public TipoSiglaOrgao getSiglaOrgao() {
        return siglaOrgao;
    }

    public void setSiglaOrgao(TipoSiglaOrgao value) {
        this.siglaOrgao = value;
    }

}

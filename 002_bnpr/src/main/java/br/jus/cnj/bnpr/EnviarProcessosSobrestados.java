/*
 * Carries a numero, a tipo, a siglaOrgao and a list of TipoProcessoSobrestado entries as the
 * enviarProcessosSobrestados XML type, with the same fields and order as
 * DesvincularProcessosSobrestados. JAXB binds the fields directly and writes them in propOrder
 * sequence.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarProcessosSobrestados", propOrder = {
    "numero",
    "tipo",
    "siglaOrgao",
    "processosSobrestados"
})
public class EnviarProcessosSobrestados {

    // Boxed, so an unset number stays null and its element is omitted.
    protected Long numero;
    // The enum is written as xsd:string, and siglaOrgao uses the same mapping.
    @XmlSchemaType(name = "string")
    protected TipoTipoPR tipo;
    @XmlSchemaType(name = "string")
    protected TipoSiglaOrgao siglaOrgao;
    protected List<TipoProcessoSobrestado> processosSobrestados;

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

    // Returns the live list, creating it on first call; callers add to it since no setter exists.
    public List<TipoProcessoSobrestado> getProcessosSobrestados() {
        if (processosSobrestados == null) {
            processosSobrestados = new ArrayList<TipoProcessoSobrestado>();
        }
        return this.processosSobrestados;
    }

}

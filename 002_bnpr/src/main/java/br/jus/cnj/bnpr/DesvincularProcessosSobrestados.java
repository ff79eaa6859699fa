/*
 * Carries a numero, a tipo, a siglaOrgao and a list of TipoProcessoSobrestado entries as the
 * desvincularProcessosSobrestados XML type, with elements written in propOrder sequence. JAXB
 * binds the fields directly, and the list has no setter, so callers fill it through the getter.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "desvincularProcessosSobrestados", propOrder = {
    "numero",
    "tipo",
    "siglaOrgao",
    "processosSobrestados"
})
public class DesvincularProcessosSobrestados {

    // Boxed, so an unset number stays null, and JAXB then leaves its element out.
    protected Long numero;
    // Both enum fields are written as xsd:string values.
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

    // Creates the list on first call and returns the live list, so additions go straight into this
    // object.
    public List<TipoProcessoSobrestado> getProcessosSobrestados() {
        if (processosSobrestados == null) {
            processosSobrestados = new ArrayList<TipoProcessoSobrestado>();
        }
        return this.processosSobrestados;
    }

}

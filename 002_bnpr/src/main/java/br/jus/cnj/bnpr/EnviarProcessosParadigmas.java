/*
 * Carries a numero, a tipo and a list of TipoProcessoParadigma entries as the
 * enviarProcessosParadigmas XML type; unlike EnviarProcessosSobrestados, it has no siglaOrgao.
 * Elements are written in propOrder sequence, and JAXB binds the fields directly.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarProcessosParadigmas", propOrder = {
    "numero",
    "tipo",
    "processosParadigmas"
})
public class EnviarProcessosParadigmas {

    protected Long numero;
    // Written as an xsd:string value of the enum.
    @XmlSchemaType(name = "string")
    protected TipoTipoPR tipo;
    protected List<TipoProcessoParadigma> processosParadigmas;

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

    // Lazily creates and returns the live list; there is no setter, so entries are added through
    // it.
    public List<TipoProcessoParadigma> getProcessosParadigmas() {
        if (processosParadigmas == null) {
            processosParadigmas = new ArrayList<TipoProcessoParadigma>();
        }
        return this.processosParadigmas;
    }

}

/*
 * Response that returns a list of RetornoTipoCT entries and a process count, after the inherited
 * mensagem and sucesso.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaCT", propOrder = {
    "controversias",
    "totalProcessos"
})
public class TipoRespostaCT
    extends TipoResposta
{

    @XmlElement(nillable = true)
    protected List<RetornoTipoCT> controversias;
    // An Integer, so the count is left out of the XML when null instead of being written as 0.
    protected Integer totalProcessos;

    public List<RetornoTipoCT> getControversias() {
        // Created on first call, and there is no setter: callers add results to the returned list,
        // which is the field itself.
        if (controversias == null) {
            controversias = new ArrayList<RetornoTipoCT>();
        }
        return this.controversias;
    }

    public Integer getTotalProcessos() {
        return totalProcessos;
    }

    public void setTotalProcessos(Integer value) {
        this.totalProcessos = value;
    }

}

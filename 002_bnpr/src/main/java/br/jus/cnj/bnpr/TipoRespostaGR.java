/*
 * Response that returns representative groups as RetornoTipoGR entries, plus an optional total,
 * after mensagem and sucesso.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaGR", propOrder = {
    "gruposRepresentativos",
    "totalProcessos"
})
public class TipoRespostaGR
    extends TipoResposta
{

    // With nillable, a null entry is written as an xsi:nil element rather than dropped. Because of
    // the lazy getter below, the list itself is never returned as null.
    @XmlElement(nillable = true)
    protected List<RetornoTipoGR> gruposRepresentativos;
    protected Integer totalProcessos;

    public List<RetornoTipoGR> getGruposRepresentativos() {
        if (gruposRepresentativos == null) {
            gruposRepresentativos = new ArrayList<RetornoTipoGR>();
        }
        return this.gruposRepresentativos;
    }

    public Integer getTotalProcessos() {
        return totalProcessos;
    }

    public void setTotalProcessos(Integer value) {
        this.totalProcessos = value;
    }

}

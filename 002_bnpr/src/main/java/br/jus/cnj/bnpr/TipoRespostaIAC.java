/*
 * Response that returns RetornoTipoIAC entries and an optional total, in the same shape as the CT
 * and GR responses.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tipoRespostaIAC", propOrder = {
    "incidentesAssuncaoCompetencias",
    "totalProcessos"
})
public class TipoRespostaIAC
    extends TipoResposta
{

    // Null entries are written with xsi:nil. The getter creates the list when the field is null,
    // so callers never receive null.
    @XmlElement(nillable = true)
    protected List<RetornoTipoIAC> incidentesAssuncaoCompetencias;
    // Left out of the XML when null.
    protected Integer totalProcessos;

    public List<RetornoTipoIAC> getIncidentesAssuncaoCompetencias() {
        if (incidentesAssuncaoCompetencias == null) {
            incidentesAssuncaoCompetencias = new ArrayList<RetornoTipoIAC>();
        }
        return this.incidentesAssuncaoCompetencias;
    }

    public Integer getTotalProcessos() {
        return totalProcessos;
    }

    public void setTotalProcessos(Integer value) {
        this.totalProcessos = value;
    }

}

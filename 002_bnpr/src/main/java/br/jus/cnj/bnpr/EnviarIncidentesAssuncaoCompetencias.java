/*
 * Carries a list of TipoIAC entries as the enviarIncidentesAssuncaoCompetencias XML type.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIncidentesAssuncaoCompetencias", propOrder = {
    "incidentesAssuncaoCompetencias"
})
public class EnviarIncidentesAssuncaoCompetencias {

    protected List<TipoIAC> incidentesAssuncaoCompetencias;

    // Creates the list on first access and hands back the live instance; callers add entries to it
    // because no setter exists, and JAXB fills the field directly when reading.
    public List<TipoIAC> getIncidentesAssuncaoCompetencias() {
        if (incidentesAssuncaoCompetencias == null) {
            incidentesAssuncaoCompetencias = new ArrayList<TipoIAC>();
        }
        return this.incidentesAssuncaoCompetencias;
    }

}

/*
 * Carries a list of TipoIUJ entries as the enviarIncidentesUniformizacaoJurisprudencias XML type.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIncidentesUniformizacaoJurisprudencias", propOrder = {
    "incidentesAssuncaoCompetencias"
})
public class EnviarIncidentesUniformizacaoJurisprudencias {

    // With no @XmlElement override, the element name follows this field name, so renaming the
    // field changes the XML and needs the matching propOrder change.
    protected List<TipoIUJ> incidentesAssuncaoCompetencias;

    public List<TipoIUJ> getIncidentesAssuncaoCompetencias() {
        if (incidentesAssuncaoCompetencias == null) {
            incidentesAssuncaoCompetencias = new ArrayList<TipoIUJ>();
        }
        return this.incidentesAssuncaoCompetencias;
    }

}

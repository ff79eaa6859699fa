/*
 * Holds one TipoRespostaIAC as the pesquisarIncidentesAssuncaoCompetenciasResponse XML type; JAXB
 * binds the field directly, so the getter and setter are used only by Java callers.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIncidentesAssuncaoCompetenciasResponse", propOrder = {
    "resposta"
})
public class PesquisarIncidentesAssuncaoCompetenciasResponse {

    protected TipoRespostaIAC resposta;

    public TipoRespostaIAC getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaIAC value) {
        this.resposta = value;
    }

}

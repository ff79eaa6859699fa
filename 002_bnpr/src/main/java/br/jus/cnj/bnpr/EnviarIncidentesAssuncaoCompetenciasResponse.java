/*
 * Holds one TipoRespostaGuardarPrecedentesRepetitivos as the
 * enviarIncidentesAssuncaoCompetenciasResponse XML type; JAXB reads and writes the field directly,
 * and a null value writes no resposta element.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIncidentesAssuncaoCompetenciasResponse", propOrder = {
    "resposta"
})
public class EnviarIncidentesAssuncaoCompetenciasResponse {

    protected TipoRespostaGuardarPrecedentesRepetitivos resposta;

    public TipoRespostaGuardarPrecedentesRepetitivos getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaGuardarPrecedentesRepetitivos value) {
        this.resposta = value;
    }

}

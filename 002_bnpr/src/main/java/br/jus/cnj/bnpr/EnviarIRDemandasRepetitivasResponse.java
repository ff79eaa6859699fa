/*
 * Holds one TipoRespostaGuardarPrecedentesRepetitivos as the enviarIRDemandasRepetitivasResponse
 * XML type; this type is also used by EnviarIncidentesAssuncaoCompetenciasResponse and
 * EnviarIncidentesUniformizacaoJurisprudenciasResponse, and JAXB binds the field directly.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIRDemandasRepetitivasResponse", propOrder = {
    "resposta"
})
public class EnviarIRDemandasRepetitivasResponse {

    protected TipoRespostaGuardarPrecedentesRepetitivos resposta;

    public TipoRespostaGuardarPrecedentesRepetitivos getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaGuardarPrecedentesRepetitivos value) {
        this.resposta = value;
    }

}

/*
 * Holds one TipoRespostaGuardarPrecedentesRepetitivos as the
 * enviarIncidentesUniformizacaoJurisprudenciasResponse XML type; binding at field level means JAXB
 * ignores the accessors, and a null resposta produces no element.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIncidentesUniformizacaoJurisprudenciasResponse", propOrder = {
    "resposta"
})
public class EnviarIncidentesUniformizacaoJurisprudenciasResponse {

    protected TipoRespostaGuardarPrecedentesRepetitivos resposta;

    public TipoRespostaGuardarPrecedentesRepetitivos getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaGuardarPrecedentesRepetitivos value) {
        this.resposta = value;
    }

}

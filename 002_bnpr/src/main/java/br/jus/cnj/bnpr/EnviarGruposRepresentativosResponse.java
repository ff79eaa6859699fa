/*
 * Holds one TipoResposta as the enviarGruposRepresentativosResponse XML type; JAXB binds the field
 * directly, so the getter and setter are for Java callers only.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarGruposRepresentativosResponse", propOrder = {
    "resposta"
})
public class EnviarGruposRepresentativosResponse {

    protected TipoResposta resposta;

    public TipoResposta getResposta() {
        return resposta;
    }

    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

/*
 * Holds one TipoRespostaGR as the pesquisarGruposRepresentativosResponse XML type; JAXB binds the
 * field directly, and the accessors are plain Java access.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarGruposRepresentativosResponse", propOrder = {
    "resposta"
})
public class PesquisarGruposRepresentativosResponse {

    protected TipoRespostaGR resposta;

    public TipoRespostaGR getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaGR value) {
        this.resposta = value;
    }

}

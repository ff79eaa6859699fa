/*
 * Holds one TipoResposta as the desvincularProcessosSobrestadosResponse XML type; JAXB uses the
 * field directly, skipping the accessors, and a null resposta writes no element.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "desvincularProcessosSobrestadosResponse", propOrder = {
    "resposta"
})
public class DesvincularProcessosSobrestadosResponse {

    protected TipoResposta resposta;

    public TipoResposta getResposta() {
        return resposta;
    }

    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

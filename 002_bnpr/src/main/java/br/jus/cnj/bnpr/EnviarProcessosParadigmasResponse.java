/*
 * Holds one TipoResposta as the enviarProcessosParadigmasResponse XML type; JAXB binds the field
 * directly and writes no element when it is null.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarProcessosParadigmasResponse", propOrder = {
    "resposta"
})
public class EnviarProcessosParadigmasResponse {

    protected TipoResposta resposta;

    public TipoResposta getResposta() {
        return resposta;
    }

    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

/*
 * Holds one resposta value as the desvincularProcessosParadigmasResponse XML type; JAXB reads and
 * writes the field directly, so the getter and setter serve Java callers only.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "desvincularProcessosParadigmasResponse", propOrder = {
    "resposta"
})
public class DesvincularProcessosParadigmasResponse {

    protected TipoResposta resposta;

    public TipoResposta getResposta() {
        return resposta;
    }

    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

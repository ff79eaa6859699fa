/*
 * Holds one TipoResposta as the enviarProcessosSobrestadosResponse XML type; JAXB reads and writes
 * the field directly, so the accessors serve Java code only.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarProcessosSobrestadosResponse", propOrder = {
    "resposta"
})
public class EnviarProcessosSobrestadosResponse {

    protected TipoResposta resposta;

    public TipoResposta getResposta() {
        return resposta;
    }

    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

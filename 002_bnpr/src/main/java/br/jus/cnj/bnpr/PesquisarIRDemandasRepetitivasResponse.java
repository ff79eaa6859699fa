/*
 * Holds one TipoRespostaIRDR as the pesquisarIRDemandasRepetitivasResponse XML type; JAXB reads
 * and writes the field directly and omits it when null.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarIRDemandasRepetitivasResponse", propOrder = {
    "resposta"
})
public class PesquisarIRDemandasRepetitivasResponse {

    protected TipoRespostaIRDR resposta;

    public TipoRespostaIRDR getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaIRDR value) {
        this.resposta = value;
    }

}

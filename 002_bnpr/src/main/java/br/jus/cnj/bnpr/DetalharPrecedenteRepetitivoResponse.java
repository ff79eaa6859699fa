/*
 * Holds one TipoRespostaDetalhePR as the detalharPrecedenteRepetitivoResponse XML type, where
 * several sibling responses use TipoResposta instead; JAXB accesses the field directly and omits
 * it when null.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detalharPrecedenteRepetitivoResponse", propOrder = {
    "resposta"
})
public class DetalharPrecedenteRepetitivoResponse {

    protected TipoRespostaDetalhePR resposta;

    public TipoRespostaDetalhePR getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaDetalhePR value) {
        this.resposta = value;
    }

}

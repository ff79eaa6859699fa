/*
 * Holds one TipoRespostaCT as the pesquisarControversiasResponse XML type; JAXB binds the field
 * directly and omits the element when the value is null.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pesquisarControversiasResponse", propOrder = {
    "resposta"
})
public class PesquisarControversiasResponse {

    protected TipoRespostaCT resposta;

    public TipoRespostaCT getResposta() {
        return resposta;
    }

    public void setResposta(TipoRespostaCT value) {
        this.resposta = value;
    }

}

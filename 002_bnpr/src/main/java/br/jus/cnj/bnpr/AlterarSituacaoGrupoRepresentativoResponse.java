package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de alterarSituacaoGrupoRepresentativoResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alterarSituacaoGrupoRepresentativoResponse", propOrder = {
    "resposta"
})
public class AlterarSituacaoGrupoRepresentativoResponse {

    // JAXB fills and reads this field directly, so checks added to setResposta do not run on
    // unmarshalling. It stays null when the element is absent.
    protected TipoResposta resposta;

    /**
     * Obtém o valor da propriedade resposta.
     *
     * @return
     *     possible object is
     *     {@link TipoResposta }
     *
     */
    public TipoResposta getResposta() {
        return resposta;
    }

    /**
     * Define o valor da propriedade resposta.
     *
     * @param value
     *     allowed object is
     *     {@link TipoResposta }
     *
     */
    public void setResposta(TipoResposta value) {
        this.resposta = value;
    }

}

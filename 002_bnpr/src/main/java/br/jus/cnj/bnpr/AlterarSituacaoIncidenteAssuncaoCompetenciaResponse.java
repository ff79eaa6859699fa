package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de alterarSituacaoIncidenteAssuncaoCompetenciaResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alterarSituacaoIncidenteAssuncaoCompetenciaResponse", propOrder = {
    "resposta"
})
public class AlterarSituacaoIncidenteAssuncaoCompetenciaResponse {

    // JAXB fills and reads this field directly, bypassing both accessors, so checks added to
    // setResposta do not run on unmarshalling. It stays null when the element is absent.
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

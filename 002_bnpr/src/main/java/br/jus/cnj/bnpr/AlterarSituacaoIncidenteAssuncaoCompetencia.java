package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de alterarSituacaoIncidenteAssuncaoCompetencia complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "alterarSituacaoIncidenteAssuncaoCompetencia", propOrder = {
    "numero",
    "situacao"
})
public class AlterarSituacaoIncidenteAssuncaoCompetencia {

    // JAXB reads and writes this field directly instead of going through the setter. It is written
    // before situacao, as propOrder requires. A null value leaves the element out of the XML.
    protected Long numero;
    // Declares the enum as xs:string in the schema, so its value travels as text.
    @XmlSchemaType(name = "string")
    protected TipoSituacaoIAC situacao;

    /**
     * Obtém o valor da propriedade numero.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getNumero() {
        return numero;
    }

    /**
     * Define o valor da propriedade numero.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setNumero(Long value) {
        this.numero = value;
    }

    /**
     * Obtém o valor da propriedade situacao.
     *
     * @return
     *     possible object is
     *     {@link TipoSituacaoIAC }
     *
     */
    public TipoSituacaoIAC getSituacao() {
        return situacao;
    }

    /**
     * Define o valor da propriedade situacao.
     *
     * @param value
     *     allowed object is
     *     {@link TipoSituacaoIAC }
     *
     */
    public void setSituacao(TipoSituacaoIAC value) {
        this.situacao = value;
    }

}

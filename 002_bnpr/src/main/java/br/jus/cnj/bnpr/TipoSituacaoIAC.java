package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoIAC.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoIAC">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ADMITIDO"/>
 *     &lt;enumeration value="RECUSADO"/>
 *     &lt;enumeration value="MERITO_JULGADO"/>
 *     &lt;enumeration value="MERITO_JULGADO_RESP_PENDENTE"/>
 *     &lt;enumeration value="MERITO_JULGADO_RE_PENDENTE"/>
 *     &lt;enumeration value="MERITO_JULGADO_RECREV_PENDENTE"/>
 *     &lt;enumeration value="ACORDAO_PUBLICADO"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_STJ"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_STF"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_TST"/>
 *     &lt;enumeration value="ALTERADO_TEMA_STJ"/>
 *     &lt;enumeration value="ALTERADO_TEMA_STF"/>
 *     &lt;enumeration value="ALTERADO_TEMA_TST"/>
 *     &lt;enumeration value="REVISAO"/>
 *     &lt;enumeration value="TRANSITADO_JULGADO"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoIAC")
@XmlEnum
public enum TipoSituacaoIAC {

    ADMITIDO,
    RECUSADO,
    MERITO_JULGADO,
    MERITO_JULGADO_RESP_PENDENTE,
    MERITO_JULGADO_RE_PENDENTE,
    MERITO_JULGADO_RECREV_PENDENTE,
    ACORDAO_PUBLICADO,
    SOBRESTADO_TEMA_STJ,
    SOBRESTADO_TEMA_STF,
    SOBRESTADO_TEMA_TST,
    ALTERADO_TEMA_STJ,
    ALTERADO_TEMA_STF,
    ALTERADO_TEMA_TST,
    REVISAO,
    TRANSITADO_JULGADO;

    /**
     * Returns the constant name, which is also the XML literal. This enum spells the final state
     * TRANSITADO_JULGADO and uses REVISAO.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for "TRANSITO_JULGADO" or "REVISADO" here, even
     * though other situation enums accept them. Null throws NullPointerException.
     */
    public static TipoSituacaoIAC fromValue(String v) {
        return valueOf(v);
    }

}

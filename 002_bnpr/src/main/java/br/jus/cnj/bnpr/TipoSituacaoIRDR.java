package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoIRDR.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoIRDR">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ADMITIDO"/>
 *     &lt;enumeration value="POSSIVEL_REVISAO_TESE"/>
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
 *     &lt;enumeration value="REVISADO"/>
 *     &lt;enumeration value="TRANSITO_JULGADO"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoIRDR")
@XmlEnum
public enum TipoSituacaoIRDR {

    ADMITIDO,
    POSSIVEL_REVISAO_TESE,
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
    REVISADO,
    TRANSITO_JULGADO;

    /**
     * The name is the literal. Here the spellings are TRANSITO_JULGADO and REVISADO, unlike
     * TipoSituacaoIAC.
     */
    public String value() {
        return name();
    }

    /**
     * Case-sensitive valueOf. An unlisted value such as RECUSADO throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static TipoSituacaoIRDR fromValue(String v) {
        return valueOf(v);
    }

}

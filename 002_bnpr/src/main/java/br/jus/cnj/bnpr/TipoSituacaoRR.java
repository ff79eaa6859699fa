package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoRR.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoRR">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="POSSIVEL_REVISAO_TESE"/>
 *     &lt;enumeration value="EM_JULGAMENTO"/>
 *     &lt;enumeration value="MERITO_JULGADO"/>
 *     &lt;enumeration value="MERITO_JULGADO_RE_PENDENTE"/>
 *     &lt;enumeration value="ACORDAO_PUBLICADO"/>
 *     &lt;enumeration value="REVISADO"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_STF"/>
 *     &lt;enumeration value="SEM_PROCESSO_VINCULADO"/>
 *     &lt;enumeration value="CANCELADO"/>
 *     &lt;enumeration value="TRANSITADO_JULGADO"/>
 *     &lt;enumeration value="AFETADO"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoRR")
@XmlEnum
public enum TipoSituacaoRR {

    POSSIVEL_REVISAO_TESE,
    EM_JULGAMENTO,
    MERITO_JULGADO,
    MERITO_JULGADO_RE_PENDENTE,
    ACORDAO_PUBLICADO,
    REVISADO,
    SOBRESTADO_TEMA_STF,
    SEM_PROCESSO_VINCULADO,
    CANCELADO,
    TRANSITADO_JULGADO,
    AFETADO;

    /**
     * Returns name(). This enum uses TRANSITADO_JULGADO, as TipoSituacaoIAC does.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf rejects unlisted text with IllegalArgumentException and null with
     * NullPointerException.
     */
    public static TipoSituacaoRR fromValue(String v) {
        return valueOf(v);
    }

}

package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoRG.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoRG">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ACORDAO_MERITO_JULGADO"/>
 *     &lt;enumeration value="ACORDAO_PUBLICADO"/>
 *     &lt;enumeration value="ACORDAO_REPERCUSSAO_GERAL_PUBLICADO"/>
 *     &lt;enumeration value="ANALISADA_PRELIMINAR_REPERCUSSAO_GERAL"/>
 *     &lt;enumeration value="CANCELADO"/>
 *     &lt;enumeration value="COM_REPERCUSSAO"/>
 *     &lt;enumeration value="EM_JULGAMENTO"/>
 *     &lt;enumeration value="JULGADO"/>
 *     &lt;enumeration value="MERITO_JULGADO"/>
 *     &lt;enumeration value="PENDENTE"/>
 *     &lt;enumeration value="REVISADO"/>
 *     &lt;enumeration value="SEM_REPERCUSSAO"/>
 *     &lt;enumeration value="VINCULADO_A_TEMA"/>
 *     &lt;enumeration value="TRANSITO_JULGADO"/>
 *     &lt;enumeration value="RG_RECONHECIDA"/>
 *     &lt;enumeration value="TRANSITO_JULGADO_RG_NEGADA"/>
 *     &lt;enumeration value="TRANSITO_JULGADO_RG_RECONHECIDA"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoRG")
@XmlEnum
public enum TipoSituacaoRG {

    ACORDAO_MERITO_JULGADO,
    ACORDAO_PUBLICADO,
    ACORDAO_REPERCUSSAO_GERAL_PUBLICADO,
    ANALISADA_PRELIMINAR_REPERCUSSAO_GERAL,
    CANCELADO,
    COM_REPERCUSSAO,
    EM_JULGAMENTO,
    JULGADO,
    MERITO_JULGADO,
    PENDENTE,
    REVISADO,
    SEM_REPERCUSSAO,
    VINCULADO_A_TEMA,
    TRANSITO_JULGADO,
    RG_RECONHECIDA,
    TRANSITO_JULGADO_RG_NEGADA,
    TRANSITO_JULGADO_RG_RECONHECIDA;

    /**
     * The literal is the constant name. Values that look alike, such as JULGADO and
     * MERITO_JULGADO, are distinct and must not be merged.
     */
    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match through valueOf. Unknown text throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static TipoSituacaoRG fromValue(String v) {
        return valueOf(v);
    }

}

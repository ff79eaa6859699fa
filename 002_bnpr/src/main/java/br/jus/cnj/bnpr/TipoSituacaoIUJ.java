package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoIUJ.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoIUJ">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ACORDAO_PUBLICADO"/>
 *     &lt;enumeration value="ADMITIDO"/>
 *     &lt;enumeration value="ALTERADO_TEMA_STF"/>
 *     &lt;enumeration value="ALTERADO_TEMA_TST"/>
 *     &lt;enumeration value="MERITO_JULGADO"/>
 *     &lt;enumeration value="RECUSADO"/>
 *     &lt;enumeration value="REVISADO"/>
 *     &lt;enumeration value="SEM_PROCESSO_ATIVO_TRIBUNAL"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_STF"/>
 *     &lt;enumeration value="SOBRESTADO_TEMA_TST"/>
 *     &lt;enumeration value="TRANSITO_JULGADO"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoIUJ")
@XmlEnum
public enum TipoSituacaoIUJ {

    ACORDAO_PUBLICADO,
    ADMITIDO,
    ALTERADO_TEMA_STF,
    ALTERADO_TEMA_TST,
    MERITO_JULGADO,
    RECUSADO,
    REVISADO,
    SEM_PROCESSO_ATIVO_TRIBUNAL,
    SOBRESTADO_TEMA_STF,
    SOBRESTADO_TEMA_TST,
    TRANSITO_JULGADO;

    /**
     * Returns name(). The constants are declared alphabetically, but ordinal() has no other
     * meaning.
     */
    public String value() {
        return name();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException on unknown text and NullPointerException on
     * null.
     */
    public static TipoSituacaoIUJ fromValue(String v) {
        return valueOf(v);
    }

}

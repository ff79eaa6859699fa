package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoGR.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoGR">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="AGUARDANDO_PRONUNCIAMENTO_STF"/>
 *     &lt;enumeration value="AGUARDANDO_PRONUNCIAMENTO_STJ"/>
 *     &lt;enumeration value="AGUARDANDO_PRONUNCIAMENTO_TST"/>
 *     &lt;enumeration value="GRUPO_SEM_PROCESSO_ATIVO_STF"/>
 *     &lt;enumeration value="GRUPO_SEM_PROCESSO_ATIVO_STJ"/>
 *     &lt;enumeration value="GRUPO_SEM_PROCESSO_ATIVO_TST"/>
 *     &lt;enumeration value="VINCULADO_CONTROVERSIA_STF"/>
 *     &lt;enumeration value="VINCULADO_CONTROVERSIA_STJ"/>
 *     &lt;enumeration value="VINCULADO_CONTROVERSIA_TST"/>
 *     &lt;enumeration value="VINCULADO_TEMA_STF"/>
 *     &lt;enumeration value="VINCULADO_TEMA_STJ"/>
 *     &lt;enumeration value="VINCULADO_TEMA_TST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoGR")
@XmlEnum
public enum TipoSituacaoGR {

    AGUARDANDO_PRONUNCIAMENTO_STF,
    AGUARDANDO_PRONUNCIAMENTO_STJ,
    AGUARDANDO_PRONUNCIAMENTO_TST,
    GRUPO_SEM_PROCESSO_ATIVO_STF,
    GRUPO_SEM_PROCESSO_ATIVO_STJ,
    GRUPO_SEM_PROCESSO_ATIVO_TST,
    VINCULADO_CONTROVERSIA_STF,
    VINCULADO_CONTROVERSIA_STJ,
    VINCULADO_CONTROVERSIA_TST,
    VINCULADO_TEMA_STF,
    VINCULADO_TEMA_STJ,
    VINCULADO_TEMA_TST;

    /**
     * Returns name(), so each constant name must equal its schema literal exactly. The twelve
     * values are three states, each for STF, STJ and TST.
     */
    public String value() {
        return name();
    }

    /**
     * Strict lookup. Any case difference or unlisted value throws IllegalArgumentException, and
     * null throws NullPointerException.
     */
    public static TipoSituacaoGR fromValue(String v) {
        return valueOf(v);
    }

}

package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSituacaoCT.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSituacaoCT">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CONTROVERSIA_PENDENTE_STF"/>
 *     &lt;enumeration value="CONTROVERSIA_PENDENTE_STJ"/>
 *     &lt;enumeration value="CONTROVERSIA_PENDENTE_TST"/>
 *     &lt;enumeration value="CONTROVERSIA_VINCULADO_TEMA_STF"/>
 *     &lt;enumeration value="CONTROVERSIA_VINCULADO_TEMA_STJ"/>
 *     &lt;enumeration value="CONTROVERSIA_VINCULADO_TEMA_TST"/>
 *     &lt;enumeration value="CONTROVERSIA_CANCELADA"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSituacaoCT")
@XmlEnum
public enum TipoSituacaoCT {

    CONTROVERSIA_PENDENTE_STF,
    CONTROVERSIA_PENDENTE_STJ,
    CONTROVERSIA_PENDENTE_TST,
    CONTROVERSIA_VINCULADO_TEMA_STF,
    CONTROVERSIA_VINCULADO_TEMA_STJ,
    CONTROVERSIA_VINCULADO_TEMA_TST,
    CONTROVERSIA_CANCELADA;

    /**
     * The XML literal is the constant name, so renaming a constant changes what goes on the wire.
     */
    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is case-sensitive. An unknown string throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static TipoSituacaoCT fromValue(String v) {
        return valueOf(v);
    }

}

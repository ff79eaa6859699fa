package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoTipoPR.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoTipoPR">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="IRDR"/>
 *     &lt;enumeration value="RR"/>
 *     &lt;enumeration value="IAC"/>
 *     &lt;enumeration value="GR"/>
 *     &lt;enumeration value="CT"/>
 *     &lt;enumeration value="RG"/>
 *     &lt;enumeration value="IUJ"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoTipoPR")
@XmlEnum
public enum TipoTipoPR {

    IRDR,
    RR,
    IAC,
    GR,
    CT,
    RG,
    IUJ;

    /**
     * The constant name is the XML literal. Renaming a constant breaks existing messages.
     */
    public String value() {
        return name();
    }

    /**
     * Case-sensitive. Unknown text throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static TipoTipoPR fromValue(String v) {
        return valueOf(v);
    }

}

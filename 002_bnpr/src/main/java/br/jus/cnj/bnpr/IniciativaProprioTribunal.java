/*
 * Binds the iniciativaProprioTribunal XML enumeration to S and N by constant name.
 */
package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "iniciativaProprioTribunal")
@XmlEnum
public enum IniciativaProprioTribunal {

    S,
    N;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any other text, including lowercase.
     */
    public static IniciativaProprioTribunal fromValue(String v) {
        return valueOf(v);
    }

}

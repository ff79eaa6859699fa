package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java de suspensaoGeral.
 * 
 * <p>
 * O seguinte fragmento do esquema especifica o contedo esperado contido dentro
 * desta classe.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="suspensaoGeral">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="S"/>
 *     &lt;enumeration value="N"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "suspensaoGeral")
@XmlEnum
public enum SuspensaoGeral {

	S, N;

	/**
	 * The XML form is the constant name itself, S or N.
	 */
	public String value() {
		return name();
	}

	/**
	 * valueOf is exact and case-sensitive. Any other string throws IllegalArgumentException, and
	 * null throws NullPointerException.
	 */
	public static SuspensaoGeral fromValue(String v) {
		return valueOf(v);
	}

}

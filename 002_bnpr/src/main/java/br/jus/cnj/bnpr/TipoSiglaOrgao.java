package br.jus.cnj.bnpr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de tipoSiglaOrgao.
 * 
 * <p>O seguinte fragmento do esquema especifica o conteúdo esperado contido dentro desta classe.
 * <p>
 * <pre>
 * &lt;simpleType name="tipoSiglaOrgao">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="STJ"/>
 *     &lt;enumeration value="STF"/>
 *     &lt;enumeration value="STM"/>
 *     &lt;enumeration value="TJDFT"/>
 *     &lt;enumeration value="TJBA"/>
 *     &lt;enumeration value="TJPB"/>
 *     &lt;enumeration value="TJAL"/>
 *     &lt;enumeration value="TJGO"/>
 *     &lt;enumeration value="TJMT"/>
 *     &lt;enumeration value="TJMS"/>
 *     &lt;enumeration value="TJMG"/>
 *     &lt;enumeration value="TJPE"/>
 *     &lt;enumeration value="TJRO"/>
 *     &lt;enumeration value="TJRR"/>
 *     &lt;enumeration value="TJSC"/>
 *     &lt;enumeration value="TJSP"/>
 *     &lt;enumeration value="TJSE"/>
 *     &lt;enumeration value="TJTO"/>
 *     &lt;enumeration value="TJAC"/>
 *     &lt;enumeration value="TJAP"/>
 *     &lt;enumeration value="TJAM"/>
 *     &lt;enumeration value="TJCE"/>
 *     &lt;enumeration value="TJES"/>
 *     &lt;enumeration value="TJMA"/>
 *     &lt;enumeration value="TJPA"/>
 *     &lt;enumeration value="TJPR"/>
 *     &lt;enumeration value="TJPI"/>
 *     &lt;enumeration value="TJRJ"/>
 *     &lt;enumeration value="TJRN"/>
 *     &lt;enumeration value="TJRS"/>
 *     &lt;enumeration value="TRT10"/>
 *     &lt;enumeration value="TRT11"/>
 *     &lt;enumeration value="TRT12"/>
 *     &lt;enumeration value="TRT13"/>
 *     &lt;enumeration value="TRT14"/>
 *     &lt;enumeration value="TRT15"/>
 *     &lt;enumeration value="TRT16"/>
 *     &lt;enumeration value="TRT17"/>
 *     &lt;enumeration value="TRT18"/>
 *     &lt;enumeration value="TRT19"/>
 *     &lt;enumeration value="TRT1"/>
 *     &lt;enumeration value="TRT20"/>
 *     &lt;enumeration value="TRT21"/>
 *     &lt;enumeration value="TRT22"/>
 *     &lt;enumeration value="TRT23"/>
 *     &lt;enumeration value="TRT24"/>
 *     &lt;enumeration value="TRT2"/>
 *     &lt;enumeration value="TRT3"/>
 *     &lt;enumeration value="TRT4"/>
 *     &lt;enumeration value="TRT5"/>
 *     &lt;enumeration value="TRT6"/>
 *     &lt;enumeration value="TRT7"/>
 *     &lt;enumeration value="TRT8"/>
 *     &lt;enumeration value="TRT9"/>
 *     &lt;enumeration value="TRF1"/>
 *     &lt;enumeration value="TRF2"/>
 *     &lt;enumeration value="TRF3"/>
 *     &lt;enumeration value="TRF4"/>
 *     &lt;enumeration value="TRF5"/>
 *     &lt;enumeration value="TST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tipoSiglaOrgao")
@XmlEnum
public enum TipoSiglaOrgao {

    STJ("STJ"),
    STF("STF"),
    STM("STM"),
    TJDFT("TJDFT"),
    TJBA("TJBA"),
    TJPB("TJPB"),
    TJAL("TJAL"),
    TJGO("TJGO"),
    TJMT("TJMT"),
    TJMS("TJMS"),
    TJMG("TJMG"),
    TJPE("TJPE"),
    TJRO("TJRO"),
    TJRR("TJRR"),
    TJSC("TJSC"),
    TJSP("TJSP"),
    TJSE("TJSE"),
    TJTO("TJTO"),
    TJAC("TJAC"),
    TJAP("TJAP"),
    TJAM("TJAM"),
    TJCE("TJCE"),
    TJES("TJES"),
    TJMA("TJMA"),
    TJPA("TJPA"),
    TJPR("TJPR"),
    TJPI("TJPI"),
    TJRJ("TJRJ"),
    TJRN("TJRN"),
    TJRS("TJRS"),
    @XmlEnumValue("TRT10")
    TRT_10("TRT10"),
    @XmlEnumValue("TRT11")
    TRT_11("TRT11"),
    @XmlEnumValue("TRT12")
    TRT_12("TRT12"),
    @XmlEnumValue("TRT13")
    TRT_13("TRT13"),
    @XmlEnumValue("TRT14")
    TRT_14("TRT14"),
    @XmlEnumValue("TRT15")
    TRT_15("TRT15"),
    @XmlEnumValue("TRT16")
    TRT_16("TRT16"),
    @XmlEnumValue("TRT17")
    TRT_17("TRT17"),
    @XmlEnumValue("TRT18")
    TRT_18("TRT18"),
    @XmlEnumValue("TRT19")
    TRT_19("TRT19"),
    /**
     * TRT1 follows TRT19 here, and TRT2 follows TRT24, in the same order as the schema listing.
     * values() and ordinal() follow this order, so they are not numeric order.
     */
    @XmlEnumValue("TRT1")
    TRT_1("TRT1"),
    @XmlEnumValue("TRT20")
    TRT_20("TRT20"),
    @XmlEnumValue("TRT21")
    TRT_21("TRT21"),
    @XmlEnumValue("TRT22")
    TRT_22("TRT22"),
    @XmlEnumValue("TRT23")
    TRT_23("TRT23"),
    @XmlEnumValue("TRT24")
    TRT_24("TRT24"),
    @XmlEnumValue("TRT2")
    TRT_2("TRT2"),
    @XmlEnumValue("TRT3")
    TRT_3("TRT3"),
    @XmlEnumValue("TRT4")
    TRT_4("TRT4"),
    @XmlEnumValue("TRT5")
    TRT_5("TRT5"),
    @XmlEnumValue("TRT6")
    TRT_6("TRT6"),
    @XmlEnumValue("TRT7")
    TRT_7("TRT7"),
    @XmlEnumValue("TRT8")
    TRT_8("TRT8"),
    @XmlEnumValue("TRT9")
    TRT_9("TRT9"),
    @XmlEnumValue("TRF1")
    TRF_1("TRF1"),
    @XmlEnumValue("TRF2")
    TRF_2("TRF2"),
    @XmlEnumValue("TRF3")
    TRF_3("TRF3"),
    @XmlEnumValue("TRF4")
    TRF_4("TRF4"),
    @XmlEnumValue("TRF5")
    TRF_5("TRF5"),
    TST("TST");

    /**
     * The XML literal of the constant. It is used by value() and fromValue, not by the JAXB
     * mapping.
     */
    private final String value;

    TipoSiglaOrgao(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan with exact, case-sensitive equals. "trt1" or "TRT_1" matches nothing.
     */
    public static TipoSiglaOrgao fromValue(String v) {
        for (TipoSiglaOrgao c: TipoSiglaOrgao.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unmatched string, including null. Null gives an IllegalArgumentException
        // with a null message.
        throw new IllegalArgumentException(v);
    }

}

/*
 * Carries a list of TipoIRDR entries as the enviarIRDemandasRepetitivas XML type, filled through
 * the lazily created list that the getter returns.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarIRDemandasRepetitivas", propOrder = {
    "irDemandasRepetitivas"
})
public class EnviarIRDemandasRepetitivas {

    // Sets the XML element name, while propOrder still names the Java field, so renaming either
    // one means keeping the two in step.
    @XmlElement(name = "iRDemandasRepetitivas")
    protected List<TipoIRDR> irDemandasRepetitivas;

    public List<TipoIRDR> getIRDemandasRepetitivas() {
        if (irDemandasRepetitivas == null) {
            irDemandasRepetitivas = new ArrayList<TipoIRDR>();
        }
        return this.irDemandasRepetitivas;
    }

}

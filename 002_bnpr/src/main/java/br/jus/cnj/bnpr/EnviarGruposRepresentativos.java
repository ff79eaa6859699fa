/*
 * Carries a list of TipoGR entries as the enviarGruposRepresentativos XML type.
 */
package br.jus.cnj.bnpr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarGruposRepresentativos", propOrder = {
    "gruposRepresentativos"
})
public class EnviarGruposRepresentativos {

    protected List<TipoGR> gruposRepresentativos;

    // Lazily creates the list and returns it live; since there is no setter, callers add entries
    // to the returned list, and an empty list writes no elements.
    public List<TipoGR> getGruposRepresentativos() {
        if (gruposRepresentativos == null) {
            gruposRepresentativos = new ArrayList<TipoGR>();
        }
        return this.gruposRepresentativos;
    }

}

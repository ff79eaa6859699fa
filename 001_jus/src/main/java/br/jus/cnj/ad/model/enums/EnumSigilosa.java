/*
 * Yes/no flag: S maps to the label "Sim", N to "Não".
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumSigilosa {


    S("Sim"),
    N("Não");

    private String valor;

    EnumSigilosa(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Returns both constants, S first.
     */
    public static List<EnumSigilosa> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

/*
 * Yes/no flag: constant S carries the label "Sim" and N carries "Não", both read through getValor.
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumAcordo {


    S("Sim"),
    N("Não");

    private String valor;

    EnumAcordo(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Returns S then N, in declaration order.
     */
    public static List<EnumAcordo> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

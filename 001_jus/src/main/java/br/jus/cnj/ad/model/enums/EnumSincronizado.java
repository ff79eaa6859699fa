/*
 * Two-valued flag whose constants S and N hold the labels "Sim" and "Não".
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumSincronizado {


    S("Sim"),
    N("Não");

    private String valor;

    EnumSincronizado(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Fixed-size list of S and N in declaration order.
     */
    public static List<EnumSincronizado> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

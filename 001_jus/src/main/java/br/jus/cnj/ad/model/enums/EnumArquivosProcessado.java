/*
 * Two-state flag pairing S with the label "Sim" and N with "Não".
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumArquivosProcessado {

    S("Sim"),
    N("Não");

    private String valor;

    EnumArquivosProcessado(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Lists both constants in declaration order; the returned list cannot grow or shrink.
     */
    public static List<EnumArquivosProcessado> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

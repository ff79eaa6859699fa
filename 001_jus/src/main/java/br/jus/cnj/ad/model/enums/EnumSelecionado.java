/*
 * Flag with two states, S labelled "Sim" and N labelled "Não".
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumSelecionado {

    S("Sim"),
    N("Não");

    private String valor;

    EnumSelecionado(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Each call wraps a fresh values() array, so the list is fixed-size and ordered S, N.
     */
    public static List<EnumSelecionado> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

/*
 * Yes/no flag with constants S ("Sim") and N ("Não"); getValor returns the label to show.
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumArquivosMesclado {


    S("Sim"),
    N("Não");

    private String valor;

    EnumArquivosMesclado(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Fixed-size list of both constants, S first.
     */
    public static List<EnumArquivosMesclado> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

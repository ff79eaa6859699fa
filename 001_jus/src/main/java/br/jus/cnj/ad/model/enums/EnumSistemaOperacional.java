/*
 * Names two Windows architectures, WIN64 and WIN32, each with a label identical to its constant
 * name.
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumSistemaOperacional {

    WIN64("WIN64"),
    WIN32("WIN32");

    private String valor;

    EnumSistemaOperacional(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Returns WIN64 then WIN32.
     */
    public static List<EnumSistemaOperacional> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

/*
 * Yes/no flag whose constants S and N map to the display labels "Sim" and "Não".
 */
package br.jus.cnj.ad.model.enums;

import java.util.Arrays;
import java.util.List;

public enum EnumCadastroValidado {


    S("Sim"),
    N("Não");

    private String valor;

    EnumCadastroValidado(String valor) {
        this.valor = valor;
    }

    public String getValor(){
        return valor;
    }

    /**
     * Returns S and N in that order.
     */
    public static List<EnumCadastroValidado> getListaTipoDocumento() {
        return Arrays.asList(values());
    }
}

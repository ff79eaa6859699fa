/*
 * Hash algorithm names, each constant's label identical to its own name and read through getValor.
 */
package br.jus.cnj.ad.model.enums;

public enum TipoCriptografia {

    MD5("MD5"),
    SHA1("SHA1"),
    SHA128("SHA128"),
    SHA256("SHA256");

    private String valor;

    TipoCriptografia(String valor) {
        this.valor = valor;
    }

    public String getValor() {
        return valor;
    }
}

/*
 * Supported operating systems; toString returns the display name instead of the constant name.
 */
package br.jus.csjt.assinadorjt.pojo;

public enum SistemaOperacional {
    LINUX("Linux"),
    WINDOWS("Windows"),
    MACOS("MacOS");

    private final String nome;

    SistemaOperacional(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}

/*
 * Describes a known PKCS#11 driver: its name, its operating system and the candidate library
 * paths, kept in the order given. toString shows the name followed by the system in parentheses.
 */
package br.jus.csjt.assinadorjt.pojo;

import java.util.Arrays;
import java.util.List;

/**
 * Driver PKCS#11 conhecido: nome e os caminhos possíveis da biblioteca no sistema.
 */
public class DriverLeitora {

    private final String nome;
    private final SistemaOperacional sistemaOperacional;
    private final List<String> variantes;

    public DriverLeitora(String nome, SistemaOperacional sistemaOperacional, String... variantes) {
        this.nome = nome;
        this.sistemaOperacional = sistemaOperacional;
        // Arrays.asList wraps the varargs array as a fixed-size list in the same order.
        this.variantes = Arrays.asList(variantes);
    }

    public String getNome() {
        return nome;
    }

    public Iterable<String> getVariantes() {
        return variantes;
    }

    @Override
    public String toString() {
        return nome + " (" + sistemaOperacional + ")";
    }
}

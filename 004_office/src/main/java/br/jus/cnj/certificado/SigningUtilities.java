package br.jus.cnj.certificado;

import java.util.Base64;

public class SigningUtilities {

    /**
     * Cada bloco de dados em Base64.
     */
    public static String[] encodeDataArray(byte[][] dados) {
        String[] codificados = new String[dados.length];
        for (int i = 0; i < dados.length; i++) {
            codificados[i] = Base64.getEncoder().encodeToString(dados[i]);
        }
        return codificados;
    }
}

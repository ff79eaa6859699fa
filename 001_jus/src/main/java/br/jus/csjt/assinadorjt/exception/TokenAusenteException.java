package br.jus.csjt.assinadorjt.exception;

/**
 * A biblioteca da leitora não encontrou nenhum token inserido.
 */
public class TokenAusenteException extends Exception {

    private static final long serialVersionUID = 1L;

    public TokenAusenteException() {
        super("Token ausente");
    }
}

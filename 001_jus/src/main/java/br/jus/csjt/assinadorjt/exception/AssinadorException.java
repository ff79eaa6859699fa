package br.jus.csjt.assinadorjt.exception;

/**
 * Falha do assinador mostrada ao usuário pela sua mensagem.
 */
public class AssinadorException extends Exception {

    private static final long serialVersionUID = 1L;

    public AssinadorException(String mensagem) {
        super(mensagem);
    }

    public AssinadorException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}

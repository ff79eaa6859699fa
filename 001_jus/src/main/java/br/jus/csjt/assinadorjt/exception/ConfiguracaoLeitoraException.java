package br.jus.csjt.assinadorjt.exception;

/**
 * Falha ao carregar ou consultar a biblioteca PKCS#11 de uma leitora.
 */
public class ConfiguracaoLeitoraException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfiguracaoLeitoraException(String mensagem) {
        super(mensagem);
    }

    public ConfiguracaoLeitoraException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}

package br.jus.csjt.assinadorjt.exception;

/**
 * O keystore do provider informado não pôde ser aberto.
 */
public class KeyStoreFromProviderException extends AssinadorException {

    private static final long serialVersionUID = 1L;

    public KeyStoreFromProviderException(String nomeProvider) {
        super("Falha ao abrir o keystore do provider " + nomeProvider);
    }
}

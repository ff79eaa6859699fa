package br.jus.cnj.certificado;

/**
 * Certificado que não pôde ser lido como certificado ICP-Brasil.
 */
public class CertificadoException extends Exception {

    private static final long serialVersionUID = 1L;

    public CertificadoException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}

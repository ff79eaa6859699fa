package br.jus.cnj.certificado;

import java.security.cert.X509Certificate;

public class CertificadoICPBrUtil {

    /**
     * O certificado como certificado ICP-Brasil de pessoa física, ou null se ele não trouxer os
     * dados de pessoa física (OID 2.16.76.1.3.1) ou não puder ser lido.
     */
    public static CertificadoICP getInstance(X509Certificate certificado) {
        try {
            CertificadoPessoaFisica pessoaFisica = new CertificadoPessoaFisica(certificado);
            return pessoaFisica.getOtherName(CertificadoPessoaFisica.OID_PESSOA_FISICA) != null ? pessoaFisica : null;
        } catch (CertificadoException e) {
            return null;
        }
    }
}

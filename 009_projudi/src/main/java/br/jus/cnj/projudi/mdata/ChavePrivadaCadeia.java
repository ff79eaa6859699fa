package br.jus.cnj.projudi.mdata;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class ChavePrivadaCadeia {
	
    // Chave privada dentro do arquivo
    public PrivateKey mPrivateKey; 
    // Certificado de autenticidade do detentor da chave privada
    public X509Certificate mOrigCert; 
    // Cadeia de certificação
    public Certificate[] mCertificationChain; 
}

package br.jus.cnj.certificado;

import java.security.cert.X509Certificate;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Certificado ICP-Brasil de pessoa física. OID 2.16.76.1.3.1: data de nascimento (8), CPF (11),
 * NIS (11), RG (15) e órgão expedidor/UF; OID 2.16.76.1.3.5: título de eleitor (12), zona,
 * seção e município/UF. O nome é o CN até o ":" ("NOME:CPF").
 */
public class CertificadoPessoaFisica extends CertificadoICP {

    public static final String OID_PESSOA_FISICA = "2.16.76.1.3.1";
    public static final String OID_TITULO_ELEITOR = "2.16.76.1.3.5";

    public CertificadoPessoaFisica(X509Certificate certificado) throws CertificadoException {
        super(certificado);
    }

    public String getNome() {
        String cn = getCommonName();
        return cn == null || cn.indexOf(':') < 0 ? cn : cn.substring(0, cn.indexOf(':'));
    }

    /**
     * CPF do titular (inscrição no Ministério da Fazenda); sem o otherName, o número após ":" no
     * CN.
     */
    public String getInscricaoMF() {
        String cpf = campo(OID_PESSOA_FISICA, 8, 19);
        if (cpf == null) {
            String cn = getCommonName();
            cpf = cn == null || cn.indexOf(':') < 0 ? null : cn.substring(cn.indexOf(':') + 1);
        }
        return cpf;
    }

    public String getCodigoRG() {
        return campo(OID_PESSOA_FISICA, 30, 45);
    }

    public String getNumeroTituloEleitoral() {
        return campo(OID_TITULO_ELEITOR, 0, 12);
    }

    /**
     * Trecho [inicio, fim) do otherName, sem espaços; null se ausente ou preenchido só com zeros.
     */
    private String campo(String oid, int inicio, int fim) {
        String valor = getOtherName(oid);
        if (valor == null || valor.length() < fim) {
            return null;
        }
        String trecho = valor.substring(inicio, fim).trim();
        return trecho.matches("0*") ? null : trecho;
    }

    private String getCommonName() {
        try {
            for (Rdn rdn : new LdapName(getX509Certificate().getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    return rdn.getValue().toString();
                }
            }
        } catch (InvalidNameException e) {
            return null;
        }
        return null;
    }
}

package br.jus.csjt.assinadorjt.componente;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class Util {

    /**
     * Ordenar os certificados de maneira que o certificado final seja o
     * primeiro e o da AC raiz seja o último.
     *
     * @param certificates
     * @return
     */
    public static List<X509Certificate> ordenarCertChain(X509Certificate[] certificates) {
        // Starts from the certificate with the latest notBefore, which is taken as the end-entity
        // certificate, then follows issuer-to-subject links. For example, {root, intermediate,
        // end} gives [end, intermediate, root].
        List<X509Certificate> ordenados = new LinkedList<>();
        X509Certificate certificadoMaisRecente = recuperarCertificadoEmitidoMaisRecentemente(certificates);
        ordenados.add(certificadoMaisRecente);
        Principal subject = certificadoMaisRecente.getSubjectDN();
        Principal issuer = certificadoMaisRecente.getIssuerDN();

        // Stops at a self-signed certificate, where issuer equals subject. It also stops when no
        // certificate in the array has the current issuer as its subject, in which case the list
        // may lack the root.
        while (!issuer.equals(subject)) {
            Optional<X509Certificate> cert = recuperarPai(issuer, Arrays.stream(certificates));

            if (!cert.isPresent()) {
                break;
            }

            X509Certificate c = cert.get();
            ordenados.add(c);
            subject = c.getSubjectDN();
            issuer = c.getIssuerDN();
        }

        return ordenados;
    }

    /**
     * Recuperar o certificado emitido mais recentemente, ou seja, o de maior
     * data de início de validade.
     *
     * @param certificates
     * @return
     */
    private static X509Certificate recuperarCertificadoEmitidoMaisRecentemente(X509Certificate[] certificates) {
        Stream<X509Certificate> sorted = Arrays.stream(certificates)
                .sorted(Comparator.comparing(X509Certificate::getNotBefore).reversed());
        // Requires at least one certificate. An empty array throws ArrayIndexOutOfBoundsException.
        return (X509Certificate) sorted.toArray()[0];
    }

    /**
     * Recuperar o pai de um certificado, se o issuer do primeiro for igual ao
     * subject do segundo.
     *
     * @param issuer
     * @param stream
     * @return
     */
    private static Optional<X509Certificate> recuperarPai(Principal issuer, Stream<X509Certificate> stream) {
        return stream.filter(c -> c.getSubjectDN().equals(issuer)).findFirst();
    }

    /**
     * Obter a versão Major do Java.
     *
     * @return
     */
    public static int obterVersaoJavaMajor() {
        String versao = System.getProperty("java.version");

        // "1.8.0_292" gives 8 and "11.0.2" gives 11. "17" has no dot and is parsed as it is.
        if (versao.startsWith("1.")) {
            versao = versao.substring(2, 3);
        } else {
            int indicePonto = versao.indexOf('.');
            if (indicePonto != -1) {
                versao = versao.substring(0, indicePonto);
            }
        }
        return Integer.parseInt(versao);
    }

    /**
     * Obter a versão update do Java.
     *
     * @return
     */
    public static int obterVersaoJavaUpdate() {
        String versao = System.getProperty("java.version");

        // "1.8.0_292" gives 292. A version without an underscore, such as "11.0.2", gives 0.
        int indiceUnderline = versao.indexOf('_');
        if (indiceUnderline != -1) {
            versao = versao.substring(indiceUnderline + 1);
            return Integer.parseInt(versao);
        }

        return 0;
    }

}

package br.jus.cnj.certificado;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;

/**
 * Certificado ICP-Brasil: os dados do titular vêm dos "otherName" do SubjectAltName, cada um
 * identificado por um OID 2.16.76.1.3.x.
 */
public class CertificadoICP {

    private final X509Certificate x509Certificate;
    private final Map<String, String> otherNames = new HashMap<>();

    public CertificadoICP(X509Certificate x509Certificate) throws CertificadoException {
        this.x509Certificate = x509Certificate;
        try {
            Collection<List<?>> nomes = x509Certificate.getSubjectAlternativeNames();
            if (nomes != null) {
                for (List<?> nome : nomes) {
                    // Type 0 is otherName, handed over as its DER encoding.
                    if (((Integer) nome.get(0)) == 0) {
                        lerOtherName((byte[]) nome.get(1));
                    }
                }
            }
        } catch (CertificateParsingException | IOException | RuntimeException e) {
            throw new CertificadoException("SubjectAltName inválido no certificado "
                    + x509Certificate.getSubjectX500Principal(), e);
        }
    }

    private void lerOtherName(byte[] der) throws IOException {
        ASN1Primitive primitivo = ASN1Primitive.fromByteArray(der);
        ASN1Sequence sequencia = primitivo instanceof ASN1TaggedObject
                ? ASN1Sequence.getInstance((ASN1TaggedObject) primitivo, false)
                : ASN1Sequence.getInstance(primitivo);
        String oid = ASN1ObjectIdentifier.getInstance(sequencia.getObjectAt(0)).getId();
        // The JDK hands the value inside its own [0] on top of the certificate's [0] EXPLICIT.
        ASN1Encodable valor = sequencia.getObjectAt(1);
        while (valor instanceof ASN1TaggedObject) {
            valor = ((ASN1TaggedObject) valor).getObject();
        }
        if (valor instanceof ASN1OctetString) {
            otherNames.put(oid, new String(((ASN1OctetString) valor).getOctets(), StandardCharsets.ISO_8859_1));
        } else if (valor instanceof ASN1String) {
            otherNames.put(oid, ((ASN1String) valor).getString());
        }
    }

    /**
     * Valor do otherName do OID, ou null se o certificado não o tiver.
     */
    protected String getOtherName(String oid) {
        return otherNames.get(oid);
    }

    public X509Certificate getX509Certificate() {
        return x509Certificate;
    }
}

package br.jus.cnj.certificado;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Assinatura "crua" (PKCS#1) de documentos pela JCA; o provider é o da chave (um token PKCS#11,
 * por exemplo).
 */
public class Signer {

    /**
     * Os nomes das constantes são os nomes JCA dos algoritmos.
     */
    public enum SignatureAlgorithm {
        MD5withRSA, SHA1withRSA, SHA256withRSA
    }

    /**
     * Uma assinatura por documento, na mesma ordem.
     */
    public static byte[][] sign(PrivateKey chave, SignatureAlgorithm algoritmo, byte[]... documentos)
            throws InvalidKeyException, IOException {
        byte[][] assinaturas = new byte[documentos.length][];
        try {
            Signature signature = Signature.getInstance(algoritmo.name());
            for (int i = 0; i < documentos.length; i++) {
                signature.initSign(chave);
                signature.update(documentos[i]);
                assinaturas[i] = signature.sign();
            }
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IOException("Erro ao assinar com " + algoritmo + ": " + e.getMessage(), e);
        }
        return assinaturas;
    }

    public static boolean verify(PublicKey chave, SignatureAlgorithm algoritmo, byte[] dados, byte[] assinatura)
            throws GeneralSecurityException {
        Signature signature = Signature.getInstance(algoritmo.name());
        signature.initVerify(chave);
        signature.update(dados);
        return signature.verify(assinatura);
    }
}

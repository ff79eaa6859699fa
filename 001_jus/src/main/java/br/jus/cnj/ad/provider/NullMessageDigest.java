package br.jus.cnj.ad.provider;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * "Digest" que devolve os próprios dados recebidos: usado quando o hash (do algoritmo
 * hashAlgorithm) já foi calculado fora e só a cifra RSA deve ser feita pelo provider.
 */
public class NullMessageDigest extends MessageDigest {

	private final ByteArrayOutputStream dados = new ByteArrayOutputStream();
	private final int tamanhoHash;

	public NullMessageDigest(String algorithmName, String hashAlgorithm) {
		super(algorithmName);
		try {
			tamanhoHash = MessageDigest.getInstance(hashAlgorithm).getDigestLength();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(hashAlgorithm, e);
		}
	}

	@Override
	protected int engineGetDigestLength() {
		return tamanhoHash;
	}

	@Override
	protected void engineUpdate(byte input) {
		dados.write(input);
	}

	@Override
	protected void engineUpdate(byte[] input, int offset, int len) {
		dados.write(input, offset, len);
	}

	@Override
	protected byte[] engineDigest() {
		byte[] hash = dados.toByteArray();
		dados.reset();
		return hash;
	}

	@Override
	protected void engineReset() {
		dados.reset();
	}
}

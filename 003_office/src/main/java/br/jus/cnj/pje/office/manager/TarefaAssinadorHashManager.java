/*
 * Signs each hash string of a TarefaAssinadorHash, then posts one JSON body with the certificate
 * chain and the signatures to the request's server. The signing, Base64 encoding, chain encoding
 * and POST are done by the managers reached through getManager(). This class checks the algorithm,
 * chooses the key and chain, and builds the body. In test mode the caller's key and chain are
 * replaced by a new RSA key pair and a self-signed certificate.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.modelo.AssinadorBase64ArquivoAssinado;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinadorHash;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class TarefaAssinadorHashManager extends BaseManager {

	public TarefaAssinadorHashManager(Manager manager) {
		super(manager);
	}

	public byte[] assinar(PrivateKey privateKey, String algoritmo, byte[] mensagemBytes) throws Exception {
		return getManager().getTarefaAssinadorBase64Manager().assinar(privateKey, algoritmo, mensagemBytes);
	}

	public String converterArquivoAssinadoDeBytesParaBase64(byte[] arquivoAssinadoBytes) throws IOException {
		return getManager().getTarefaAssinadorBase64Manager().converterArquivoAssinadoDeBytesParaBase64(arquivoAssinadoBytes);
	}

	/**
	 * Retorna em Base64 a cadeia de certificados, ou apenas o certificado do assinante.
	 */
	public String encodeCadeiaCertificado(Certificate[] cadeiaCertificado, boolean somenteCertificadoAssinante) throws CertificateException, IOException {
		// When only the signer is wanted, the array is cut to its first entry, so the signer's
		// certificate is expected to come first; executarTarefa passes false and sends the whole
		// chain.
		return getManager().getTarefaCertChainManager().encodeCadeiaCertificado(
				somenteCertificadoAssinante ? Arrays.copyOf(cadeiaCertificado, 1) : cadeiaCertificado);
	}

	/**
	 * Assina cada hash da tarefa e envia ao servidor, em JSON, a cadeia de certificados e as assinaturas. No modo de
	 * teste, sem o certificado do usuário, assina com uma chave e um certificado gerados para a tarefa.
	 */
	public void executarTarefa(Requisicao requisicao, TarefaAssinadorHash tarefa, PrivateKey privateKey, Certificate[] cadeiaCertificado) throws Exception {
		// The algorithm is checked before any key is made or hash signed, so a bad name fails with
		// nothing sent.
		if (!getManager().getTarefaAssinadorBase64Manager().isAlgoritmoValido(tarefa.getAlgoritmoAssinatura())) {
			throw new Exception(MessageFormat.format("O algoritmo {0} utilizado é inválido!", tarefa.getAlgoritmoAssinatura()));
		}
		if (tarefa.isModoTeste()) {
			KeyPair chaves = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			X500Name nome = new X500Name("CN=PJeOffice modo teste");
			Date agora = new Date();
			privateKey = chaves.getPrivate();
			// The certificate is self-signed, with issuer and subject the same name and the serial
			// set to the current time in milliseconds. It is valid from now for 3,600,000 ms, one
			// hour, and signed with SHA256withRSA by the new key.
			cadeiaCertificado = new Certificate[] { new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(nome,
					BigInteger.valueOf(agora.getTime()), agora, new Date(agora.getTime() + 3600000L), nome, chaves.getPublic())
					.build(new JcaContentSignerBuilder("SHA256withRSA").build(privateKey))) };
		}
		List<AssinadorBase64ArquivoAssinado> assinaturas = new ArrayList<AssinadorBase64ArquivoAssinado>();
		for (String hash : tarefa.getHashes()) {
			// The counter is the number already signed plus one, so with three hashes the first
			// line reads 1 de 3.
			getManager().getLogProgresso().printLogAndProgress("Assinando o hash {0} de {1}.", assinaturas.size() + 1, tarefa.getHashes().size());
			// Each hash is signed as the UTF-8 bytes of the string as received, not as decoded
			// binary.
			byte[] assinatura = assinar(privateKey, tarefa.getAlgoritmoAssinatura(), hash.getBytes(StandardCharsets.UTF_8));
			assinaturas.add(new AssinadorBase64ArquivoAssinado(hash, converterArquivoAssinadoDeBytesParaBase64(assinatura)));
		}
		// A LinkedHashMap keeps cadeiaCertificado ahead of assinaturas in the JSON.
		Map<String, Object> corpo = new LinkedHashMap<String, Object>();
		corpo.put("cadeiaCertificado", encodeCadeiaCertificado(cadeiaCertificado, false));
		corpo.put("assinaturas", assinaturas);
		getManager().getLogProgresso().printLogAndProgress("Enviando as assinaturas.");
		// The upload address is the server base followed directly by the task's upload path, and
		// the request's session and user agent go with the post.
		getManager().getTarefaAssinadorBase64Manager().realizarPostArquivosAssinados(requisicao.getServidor() + tarefa.getUploadUrl(),
				new ObjectMapper().writeValueAsString(corpo), requisicao.getSessao(), requisicao.getHeaderUserAgent());
	}
}

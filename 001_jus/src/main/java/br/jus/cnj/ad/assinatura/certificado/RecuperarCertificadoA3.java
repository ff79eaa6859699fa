/*
 * Lists and loads A3 certificates through the GerenciadorKeystore singleton:
 * getPossiveisSignatarios returns the map keys from encontrarCertificados, and getCertificado
 * passes one of those keys to obterCertificado.
 */
package br.jus.cnj.ad.assinatura.certificado;

import br.jus.csjt.assinadorjt.componente.GerenciadorKeystore;
import br.jus.csjt.assinadorjt.pojo.Certificado;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Recupera certificados A3 por meio do GerenciadorKeystore.
 */
public class RecuperarCertificadoA3 implements IRecuperarCertificado {

	@Override
	public @NotNull List<String> getPossiveisSignatarios() throws Exception {

		GerenciadorKeystore gerenciadorKeystore = GerenciadorKeystore.getInstance();

		Map<String, Certificado> certificados = gerenciadorKeystore.encontrarCertificados();

		// The keys are copied into a new list, so changes the caller makes to it do not reach the
		// manager's map.
		return new ArrayList<>(certificados.keySet());

	}

	@Override
	public Certificado getCertificado(String certificadoSelecionado) throws Exception {

		GerenciadorKeystore gerenciadorKeystore = GerenciadorKeystore.getInstance();

		return gerenciadorKeystore.obterCertificado(certificadoSelecionado, true);
	}

	/**
	 * Keeps no state, so the flag has no effect here.
	 */
	@Override
	public void setLoad(boolean load) {}

}

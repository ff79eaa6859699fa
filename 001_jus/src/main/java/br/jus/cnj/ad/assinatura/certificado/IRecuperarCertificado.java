/*
 * Contract for a certificate source: lists signer aliases, returns the chosen alias's certificate
 * and takes a load flag.
 */
package br.jus.cnj.ad.assinatura.certificado;

import br.jus.csjt.assinadorjt.pojo.Certificado;

import java.util.List;

public interface IRecuperarCertificado {

	List<String> getPossiveisSignatarios() throws Exception;
	
	Certificado getCertificado(String certificadoSelecionado) throws Exception;
	
	void setLoad(boolean load);
	
}

/*
 * Queries the BNPR Tribunais service for repercussão geral records through the shared port from
 * BnprTribunaisWsFactory, using the URL from PropertiesUtil. It prints each returned record, or
 * the service's message when the call fails, and then clears the cached port.
 */
package br.jus.cnj.bnpr.client;

import br.jus.cnj.bnpr.BnprTribunaisWS;
import br.jus.cnj.bnpr.RetornoTipoRG;
import br.jus.cnj.bnpr.TipoRG;
import br.jus.cnj.bnpr.TipoRespostaRG;
import br.jus.cnj.bnpr.TipoSiglaOrgao;
import br.jus.cnj.bnpr.factory.BnprTribunaisWsFactory;
import br.jus.cnj.bnpr.util.PropertiesUtil;

import java.net.URL;

public class Servico1 {
	
	public void verificarConexao() throws Exception {
		System.out.println(PropertiesUtil.getUrl());
		BnprTribunaisWS port = BnprTribunaisWsFactory.getInstance(new URL(PropertiesUtil.getUrl()));
		
		TipoRespostaRG resposta = port.pesquisarRepercussaoGeral(1L, TipoSiglaOrgao.STF, 1);
		
		if(resposta.isSucesso()) {
			// The TipoRG objects are first printed through their own toString. The loop below then
			// prints sigla, number and question for each entry.
			resposta.getRepercussoesGeral().stream().map(RetornoTipoRG::getTipoRG).forEach(System.out::println);
			for (RetornoTipoRG retornoTipoRG : resposta.getRepercussoesGeral()) {
				TipoRG tipoRG = retornoTipoRG.getTipoRG();
				System.out.println(retornoTipoRG.getSiglaOrgao() + ": " + tipoRG.getNumero() + " - " + tipoRG.getQuestao());
			}
		} else {
			System.out.println(resposta.getMensagem());
		}
		
		// Clearing the port makes the next getInstance call build a new one and probe it again.
		BnprTribunaisWsFactory.dispose();
	}
	
	public static void main(String[] args) throws Exception {
		Servico1 servico = new Servico1();
		servico.verificarConexao();
		
	}
	
}

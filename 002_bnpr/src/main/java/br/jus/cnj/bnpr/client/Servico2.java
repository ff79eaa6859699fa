/*
 * Runs three BNPR Tribunais operations on sobrestado processes: send, search and unlink. All three
 * use the same precedent code, type RG and órgão STF. Each method fetches the port from
 * BnprTribunaisWsFactory using the URL from PropertiesUtil, builds its arguments, prints the
 * service's answer and then calls dispose. Because of that, the next method rebuilds the port and
 * repeats the redirect probe. main calls them in that order, so the search and the unlink use the
 * same class and number that the send call submitted.
 */
package br.jus.cnj.bnpr.client;

import br.jus.cnj.bnpr.BnprTribunaisWS;
import br.jus.cnj.bnpr.ObjectFactory;
import br.jus.cnj.bnpr.TipoProcessoSobrestado;
import br.jus.cnj.bnpr.TipoResposta;
import br.jus.cnj.bnpr.TipoRespostaPesquisaPS;
import br.jus.cnj.bnpr.TipoSiglaOrgao;
import br.jus.cnj.bnpr.TipoTipoPR;
import br.jus.cnj.bnpr.factory.BnprTribunaisWsFactory;
import br.jus.cnj.bnpr.util.EnumUtil;
import br.jus.cnj.bnpr.util.PropertiesUtil;
import br.jus.cnj.bnpr.util.XMLGregorianCalendarConversionUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Abstração dos métodos que se conectam com o serviço {@link BnprTribunaisWS}.
 * 
 * @see {@link TipoProcessoSobrestado}
 */
public class Servico2 {
	
	/**
	 * Builds a one-element list holding class, number, distribution and stay dates, judging body
	 * and situation. It submits the list under code 143, with the precedent type and órgão
	 * resolved from strings through EnumUtil.
	 */
	public void enviarProcessosSobrestados() throws Exception {
		System.out.println(PropertiesUtil.getUrl());
		BnprTribunaisWS port = BnprTribunaisWsFactory.getInstance(new URL(PropertiesUtil.getUrl()));
		
		Long codigo = 143L;
		TipoTipoPR tipo = EnumUtil.getTipoPrecedenteFromString("RG");
		TipoSiglaOrgao siglaOrgao = EnumUtil.getTipoSiglaOrgaoFromString("STF");
		
		List<TipoProcessoSobrestado> listaProcessosSobrestados = new ArrayList<TipoProcessoSobrestado>();
		TipoProcessoSobrestado processo = new TipoProcessoSobrestado();
		
		processo.setClasse(69);
		processo.setNumero("5000947.17.2017.8.09.0011");
		// Dates are passed as strings with a two-digit year, and
		// XMLGregorianCalendarConversionUtil parses them.
		processo.setDataDistribuicao(XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar("18/08/17"));
		processo.setDataSobrestamento(XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar("11/04/18"));
		processo.setOrgaoJulgador("Aparecida de Goiânia - 1ª Vara de Família");
		// situacaoSobrestamento is typed as a JAXBElement, so the plain string is wrapped through
		// the ObjectFactory helper at the bottom of this class.
		processo.setSituacaoSobrestamento(createTipoProcessoSobrestadoSituacaoSobrestamento("S"));
		
		listaProcessosSobrestados.add(processo);
		
		TipoResposta resposta = port.enviarProcessosSobrestados(codigo, tipo, siglaOrgao, listaProcessosSobrestados);
		// The reply only carries a message, so the class and number of the local object are
		// appended to show which process it refers to.
		System.out.println(resposta.getMensagem() + " [Classe: " + processo.getClasse() + ", Número: " + processo.getNumero() + "]");
		
		BnprTribunaisWsFactory.dispose();
	}
	
	public void pesquisarProcessosSobrestados() throws Exception {
		System.out.println(PropertiesUtil.getUrl());
		BnprTribunaisWS port = BnprTribunaisWsFactory.getInstance(new URL(PropertiesUtil.getUrl()));
		
		Long codigo = 143L;
		TipoTipoPR tipo = EnumUtil.getTipoPrecedenteFromString("RG");
		TipoSiglaOrgao siglaOrgao = EnumUtil.getTipoSiglaOrgaoFromString("STF");

		// Searches by process number under the same code, type and órgão, passing 1 as the last
		// argument.
		TipoRespostaPesquisaPS resposta = port.pesquisarProcessosSobrestados(codigo, tipo, siglaOrgao, "5000947.17.2017.8.09.0011", 1);
		// The returned processes are listed only on success; otherwise only the service's message
		// is printed.
		if (resposta.isSucesso()) {
			for (TipoProcessoSobrestado tipoProcessoSobrestado : resposta.getProcessos()) {
				System.out.println("Processos pesquisados com sucesso. [Classe: " + tipoProcessoSobrestado.getClasse() + ", Número: " + tipoProcessoSobrestado.getNumero() + "]");
			}
		} else {
			System.out.println(resposta.getMensagem());
		}

		BnprTribunaisWsFactory.dispose();
	}
	
	/**
	 * Sends the same class and number with only the stay date set. The distribution date, judging
	 * body and situation that the send call filled in are left out.
	 */
	public void desvincularProcessosSobrestados() throws Exception {
		System.out.println(PropertiesUtil.getUrl());
		BnprTribunaisWS port = BnprTribunaisWsFactory.getInstance(new URL(PropertiesUtil.getUrl()));
		
		Long codigo = 143L;
		TipoTipoPR tipo = EnumUtil.getTipoPrecedenteFromString("RG");
		TipoSiglaOrgao siglaOrgao = EnumUtil.getTipoSiglaOrgaoFromString("STF");
		
		List<TipoProcessoSobrestado> listaProcessosSobrestados = new ArrayList<TipoProcessoSobrestado>();
		TipoProcessoSobrestado processo = new TipoProcessoSobrestado();
		
		processo.setClasse(69);
		processo.setNumero("5000947.17.2017.8.09.0011");
		processo.setDataSobrestamento(XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar("11/04/18"));
		
		listaProcessosSobrestados.add(processo);
		
		TipoResposta resposta = port.desvincularProcessosSobrestados(codigo, tipo, siglaOrgao, listaProcessosSobrestados);
		System.out.println(resposta.getMensagem() + " [Classe: " + processo.getClasse() + ", Número: " + processo.getNumero() + "]");
		
		BnprTribunaisWsFactory.dispose();
	}
	
	/**
	 * A new ObjectFactory is created on every call. The element it returns wraps the given value
	 * for the situacaoSobrestamento field.
	 */
	private JAXBElement<String> createTipoProcessoSobrestadoSituacaoSobrestamento(String value) {
		ObjectFactory objectFactory = new ObjectFactory();
        return objectFactory.createTipoProcessoSobrestadoSituacaoSobrestamento(value);
    }
	
	/**
	 * Each call disposes the port, so every operation reconnects and probes the endpoint again.
	 */
	public static void main(String[] args) throws Exception {
		Servico2 servico = new Servico2();
		servico.enviarProcessosSobrestados();
		servico.pesquisarProcessosSobrestados();
		servico.desvincularProcessosSobrestados();
		
	}
	
}

/*
 * Builds one TipoIRDR record filled with placeholder text and submits it to the BNPR Tribunais
 * service in a single-item list. It prints only whether the call succeeded. The record is filled
 * completely before the port is obtained, so an exception while building it happens before any
 * connection is opened. After the call, the cached port is cleared through dispose, and the next
 * getInstance call creates a new one.
 */
package br.jus.cnj.bnpr.client;

import br.jus.cnj.bnpr.BnprTribunaisWS;
import br.jus.cnj.bnpr.ObjectFactory;
import br.jus.cnj.bnpr.TipoIRDR;
import br.jus.cnj.bnpr.TipoProcessoParadigma;
import br.jus.cnj.bnpr.TipoRespostaGuardarPrecedentesRepetitivos;
import br.jus.cnj.bnpr.TipoSituacaoIRDR;
import br.jus.cnj.bnpr.factory.BnprTribunaisWsFactory;
import br.jus.cnj.bnpr.util.PropertiesUtil;
import br.jus.cnj.bnpr.util.XMLGregorianCalendarConversionUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class Servico3 {
	
	public void enviarIRDemandasRepetitivas() throws Exception {
		TipoIRDR tipoIRDR = new TipoIRDR();
		
		tipoIRDR.setNumero(50L);
		tipoIRDR.setQuestao(
			"dolor sit amet, consectetur adipiscing elit. Vivamus ac venenatis est." + 
			" Donec a turpis sollicitudin sapien posuere molestie non ut ligula. Morbi sed" + 
			" fermentum odio. Sed feugiat tortor nulla, mattis sollicitudin odio condimentum vel." +
			" Cras laoreet enim ut lorem mattis, nec faucibus ipsum vestibulum." +
			" Nulla in fringilla libero. Aenean mattis eleifend augue id sollicitudin." +
			" Integer maximus scelerisque ultrices. Pellentesque dui ligula, pulvinar id neque vitae, pretium" +
			" tempor ligula. Suspendisse dui eros, tempus sit amet scelerisque pharetra, egestas at mauris." +
			" Integer ultricies enim rutrum velit scelerisque pretium. Sed luctus diam ac pretium congue." +
			" Cras vehicula purus elit, eu ultricies tellus lacinia at. Maecenas ex metus, sollicitudin sed" +
			" rutrum quis, tincidunt porttitor nisl."
		);
		
		// referenciasLegislativas is a JAXBElement. It is built with the ObjectFactory method
		// named for TipoPrecedenteRepetitivo1 and then passed to the setter of TipoIRDR.
		JAXBElement<String> refLegislativa = new ObjectFactory().createTipoPrecedenteRepetitivo1ReferenciasLegislativas(
			"Donec sit amet ligula sed dui ultricies porttitor." +
			" Donec eu velit ante. Pellentesque rhoncus laoreet orci, sit amet viverra felis convallis vel." +
			" Donec sit amet maximus velit. Aliquam erat volutpat. Nulla venenatis mattis augue, ut ultrices lacus" +
			" interdum a. In commodo auctor dui ut porttitor."
		);
		
		tipoIRDR.setReferenciasLegislativas(refLegislativa);
		tipoIRDR.setTese("No mundo atual, a expansão dos mercados mundiais estende o alcance" +
			" e a importância dos relacionamentos verticais entre as hierarquias. Não obstante, o entendimento" +
			" das metas propostas acarreta um processo de reformulação e modernização dos procedimentos" +
			" normalmente adotados.");
		// The record is sent with situation ADMITIDO, and its admission date is set a few lines
		// below.
		tipoIRDR.setSituacao(TipoSituacaoIRDR.ADMITIDO);
		
		// getAssuntos has no setter counterpart used here: items go straight into the list it
		// returns, as is usual for JAXB-generated collections.
		tipoIRDR.getAssuntos().add(6062);
		
		tipoIRDR.setDataAdmissao(XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar("01/04/2019"));
		
		List<TipoProcessoParadigma> listaParadigmas = new ArrayList<>();
		
		TipoProcessoParadigma paradigma = new TipoProcessoParadigma();
		paradigma.setNumero("5000947.17.2017.8.09.0011");
		paradigma.setClasse(69);
		
		listaParadigmas.add(paradigma);
		
		// Paradigm processes are likewise appended to the list returned by getProcessosParadigmas.
		// Each paradigm carries only a number and a class.
		tipoIRDR.getProcessosParadigmas().addAll(listaParadigmas);
		
		List<TipoIRDR> lista = new ArrayList<>();
		lista.add(tipoIRDR);
		
		System.out.println(PropertiesUtil.getUrl());
		BnprTribunaisWS port = BnprTribunaisWsFactory.getInstance(new URL(PropertiesUtil.getUrl()));
		
		// The whole list is sent in one call, and only isSucesso of the reply is printed, not its
		// message.
		TipoRespostaGuardarPrecedentesRepetitivos resposta = port.enviarIRDemandasRepetitivas(lista);
		System.out.println(resposta.isSucesso());
		
		BnprTribunaisWsFactory.dispose();
	}
	
	public static void main(String[] args) throws Exception {
		Servico3 servico = new Servico3();
		servico.enviarIRDemandasRepetitivas();
	}
	
}

/*
 * STAND-IN, not the real service: a small BnprTribunaisWS server for runs and tests on this
 * machine. It keeps in memory the suspended processes and IRDRs it is sent, answers the searches
 * and unlinks from what it holds, and serves the general-repercussion themes of
 * resources/bnpr-repercussao-geral.txt. Operations no client calls answer with a SOAP fault.
 */
package br.jus.cnj.bnpr.standin;

import br.jus.cnj.bnpr.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "br.jus.cnj.bnpr.BnprTribunaisWS",
    targetNamespace = "http://ws.bnpr.cnj.jus.br/",
    serviceName = "bnprTribunaisWS", portName = "bnprTribunaisWSPort")
public class BnprTribunaisWSStandIn implements BnprTribunaisWS {

	/** The clients' redirect probe posts text/html, which the JAX-WS runtime logs as SEVERE. */
	private static final Logger JAXWS_LOGGER = Logger.getLogger("com.sun.xml.ws.transport.http");

	/** Suspended processes by "numero/tipo/sigla" of the precedent, then by process number. */
	private final Map<String, Map<String, TipoProcessoSobrestado>> sobrestados = new LinkedHashMap<>();

	public final List<TipoIRDR> irdrs = new ArrayList<>();

	private final List<RetornoTipoRG> repercussoesGerais = new ArrayList<>();

	public BnprTribunaisWSStandIn() throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("/bnpr-repercussao-geral.txt"), StandardCharsets.UTF_8))) {
			for (String linha; (linha = in.readLine()) != null;) {
				if (linha.isBlank() || linha.startsWith("#")) {
					continue;
				}
				String[] campos = linha.split(";", -1);
				TipoRG tipoRG = new TipoRG();
				tipoRG.setNumero(Long.parseLong(campos[1]));
				tipoRG.setSituacao(TipoSituacaoRG.valueOf(campos[2]));
				tipoRG.setQuestao(campos[3]);
				tipoRG.setTese(campos[4]);
				RetornoTipoRG retorno = new RetornoTipoRG();
				retorno.setSiglaOrgao(TipoSiglaOrgao.valueOf(campos[0]));
				retorno.setTipoRG(tipoRG);
				repercussoesGerais.add(retorno);
			}
		}
	}

	/** Publishes a new stand-in at the address, e.g. http://127.0.0.1:8089/bnpr/BnprTribunaisWS. */
	public static Endpoint publicar(String endereco, BnprTribunaisWSStandIn servidor) {
		JAXWS_LOGGER.setLevel(Level.OFF);
		return Endpoint.publish(endereco, servidor);
	}

	public static void main(String[] args) throws Exception {
		String endereco = args.length > 0 ? args[0] : "http://127.0.0.1:8089/bnpr/BnprTribunaisWS";
		publicar(endereco, new BnprTribunaisWSStandIn());
		System.out.println("BnprTribunaisWS stand-in at " + endereco + "?wsdl");
	}

	private static String chave(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao) {
		return numero + "/" + tipo + "/" + siglaOrgao;
	}

	private static <T extends TipoResposta> T resposta(T resposta, boolean sucesso, String mensagem) {
		resposta.setSucesso(sucesso);
		resposta.setMensagem(mensagem);
		return resposta;
	}

	/** A search succeeds when it finds something. */
	private static <T extends TipoResposta> T pesquisa(T resposta, List<?> encontrados, String nenhum, String sucesso) {
		return encontrados.isEmpty() ? resposta(resposta, false, nenhum) : resposta(resposta, true, sucesso);
	}

	@Override
	public synchronized TipoRespostaRG pesquisarRepercussaoGeral(Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) {
		TipoRespostaRG resposta = new TipoRespostaRG();
		repercussoesGerais.stream()
				.filter(r -> r.getSiglaOrgao() == siglaOrgao && (numero == null || r.getTipoRG().getNumero() == numero))
				.forEach(resposta.getRepercussoesGeral()::add);
		resposta.setTotalProcessos(resposta.getRepercussoesGeral().size());
		return pesquisa(resposta, resposta.getRepercussoesGeral(), "Nenhuma repercussão geral encontrada.",
				"Repercussões gerais pesquisadas com sucesso.");
	}

	@Override
	public synchronized TipoResposta enviarProcessosSobrestados(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao,
			List<TipoProcessoSobrestado> processosSobrestados) {
		Map<String, TipoProcessoSobrestado> processos = sobrestados.computeIfAbsent(chave(numero, tipo, siglaOrgao), k -> new LinkedHashMap<>());
		for (TipoProcessoSobrestado processo : processosSobrestados) {
			processos.put(processo.getNumero(), processo);
		}
		return resposta(new TipoResposta(), true, "Processos sobrestados enviados com sucesso.");
	}

	@Override
	public synchronized TipoRespostaPesquisaPS pesquisarProcessosSobrestados(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao,
			String numeroProcesso, Integer pagina) {
		TipoRespostaPesquisaPS resposta = new TipoRespostaPesquisaPS();
		sobrestados.getOrDefault(chave(numero, tipo, siglaOrgao), Map.of()).values().stream()
				.filter(p -> numeroProcesso == null || numeroProcesso.equals(p.getNumero()))
				.forEach(resposta.getProcessos()::add);
		resposta.setTotalProcessos((long) resposta.getProcessos().size());
		resposta.setPaginaAtual(pagina);
		resposta.setTotalPaginas(1);
		return pesquisa(resposta, resposta.getProcessos(), "Nenhum processo sobrestado encontrado.",
				"Processos pesquisados com sucesso.");
	}

	@Override
	public synchronized TipoResposta desvincularProcessosSobrestados(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao,
			List<TipoProcessoSobrestado> processosSobrestados) {
		Map<String, TipoProcessoSobrestado> processos = sobrestados.getOrDefault(chave(numero, tipo, siglaOrgao), new LinkedHashMap<>());
		for (TipoProcessoSobrestado processo : processosSobrestados) {
			if (processos.remove(processo.getNumero()) == null) {
				return resposta(new TipoResposta(), false, "Processo sobrestado não encontrado: " + processo.getNumero());
			}
		}
		return resposta(new TipoResposta(), true, "Processos desvinculados com sucesso.");
	}

	@Override
	public synchronized TipoRespostaGuardarPrecedentesRepetitivos enviarIRDemandasRepetitivas(List<TipoIRDR> iRDemandasRepetitivas) {
		TipoRespostaGuardarPrecedentesRepetitivos resposta = new TipoRespostaGuardarPrecedentesRepetitivos();
		for (TipoIRDR irdr : iRDemandasRepetitivas) {
			irdrs.add(irdr);
			TipoPReNUT salvo = new TipoPReNUT();
			salvo.setNumero(irdr.getNumero());
			salvo.setNut(String.format("IRDR%08d", irdrs.size()));
			resposta.getPrecedentesSalvos().add(salvo);
		}
		return resposta(resposta, true, "Incidentes de resolução de demandas repetitivas enviados com sucesso.");
	}

	private static UnsupportedOperationException naoAtendida() {
		return new UnsupportedOperationException("Operação não atendida pelo stand-in.");
	}

	@Override public TipoResposta desvincularProcessosParadigmas(Long numero, TipoTipoPR tipo, List<TipoProcessoParadigma> processosParadigmas) { throw naoAtendida(); }
	@Override public TipoResposta enviarGruposRepresentativos(List<TipoGR> gruposRepresentativos) { throw naoAtendida(); }
	@Override public TipoRespostaGR pesquisarGruposRepresentativos(Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoRespostaGuardarPrecedentesRepetitivos enviarIncidentesAssuncaoCompetencias(List<TipoIAC> incidentesAssuncaoCompetencias) { throw naoAtendida(); }
	@Override public TipoResposta alterarSituacaoIncidenteUniformizacaoJurisprudencia(Long numero, TipoSituacaoIUJ situacao) { throw naoAtendida(); }
	@Override public TipoRespostaCT pesquisarControversias(Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoResposta alterarSituacaoIncidenteAssuncaoCompetencia(Long numero, TipoSituacaoIAC situacao) { throw naoAtendida(); }
	@Override public TipoRespostaGuardarPrecedentesRepetitivos enviarIncidentesUniformizacaoJurisprudencias(List<TipoIUJ> incidentesUniformizacaoJurisprudencias) { throw naoAtendida(); }
	@Override public TipoRespostaIUJ pesquisarIncidentesUniformizacaoJurisprudencias(Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoRespostaPesquisaParadigma pesquisarProcessosParadigmas(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao, String numeroProcesso, Integer pagina) { throw naoAtendida(); }
	@Override public TipoResposta enviarProcessosParadigmas(Long numero, TipoTipoPR tipo, List<TipoProcessoParadigma> processosParadigmas) { throw naoAtendida(); }
	@Override public TipoRespostaIRDR pesquisarIRDemandasRepetitivas(String nut, Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoRespostaRR pesquisarRecursosRepetitivos(Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoRespostaIAC pesquisarIncidentesAssuncaoCompetencias(String nut, Long numero, TipoSiglaOrgao siglaOrgao, Integer pagina) { throw naoAtendida(); }
	@Override public TipoRespostaDetalhePR detalharPrecedenteRepetitivo(Long numero, TipoTipoPR tipo, TipoSiglaOrgao siglaOrgao) { throw naoAtendida(); }
	@Override public TipoResposta alterarSituacaoIRDemandaRepetitiva(Long numero, TipoSituacaoIRDR situacao) { throw naoAtendida(); }
	@Override public TipoResposta alterarSituacaoGrupoRepresentativo(Long numero, TipoSituacaoGR situacao) { throw naoAtendida(); }
}

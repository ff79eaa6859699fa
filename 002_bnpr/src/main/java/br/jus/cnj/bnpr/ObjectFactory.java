package br.jus.cnj.bnpr;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the br.jus.cnj.bnpr package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _PesquisarRepercussaoGeralResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarRepercussaoGeralResponse");
	/**
	 * Request and response elements come in pairs, and the response name is the request name plus
	 * "Response". Each pair needs two constants and two wrapper methods.
	 */
	private final static QName _PesquisarRepercussaoGeral_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarRepercussaoGeral");
	private final static QName _EnviarGruposRepresentativos_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarGruposRepresentativos");
	private final static QName _EnviarProcessosSobrestadosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarProcessosSobrestadosResponse");
	private final static QName _EnviarIncidentesAssuncaoCompetencias_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"enviarIncidentesAssuncaoCompetencias");
	private final static QName _DetalharPrecedenteRepetitivoResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "detalharPrecedenteRepetitivoResponse");
	private final static QName _PesquisarControversias_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarControversias");
	private final static QName _AlterarSituacaoIncidenteAssuncaoCompetencia_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoIncidenteAssuncaoCompetencia");
	private final static QName _EnviarIncidentesUniformizacaoJurisprudencias_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"enviarIncidentesUniformizacaoJurisprudencias");
	private final static QName _PesquisarIncidentesUniformizacaoJurisprudencias_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"pesquisarIncidentesUniformizacaoJurisprudencias");
	/**
	 * The tipo* local names start with a lower-case letter, while their classes start with an
	 * upper-case letter. The QName must use the element's spelling, for example "tipoCT" for class
	 * TipoCT.
	 */
	private final static QName _TipoCT_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoCT");
	private final static QName _DesvincularProcessosParadigmasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"desvincularProcessosParadigmasResponse");
	private final static QName _EnviarProcessosSobrestados_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarProcessosSobrestados");
	private final static QName _PesquisarIRDemandasRepetitivas_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarIRDemandasRepetitivas");
	private final static QName _PesquisarProcessosSobrestadosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarProcessosSobrestadosResponse");
	/**
	 * The element name tipoPS differs from its class name, TipoProcessoSobrestado. Search by the
	 * element name when matching this constant to its factory method.
	 */
	private final static QName _TipoPS_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoPS");
	/**
	 * Local part tipoPR pairs with class TipoPrecedenteRepetitivo, which has no numeric suffix.
	 */
	private final static QName _TipoPR_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoPR");
	private final static QName _TipoRespostaPesquisaPS_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoRespostaPesquisaPS");
	/**
	 * Local part tipoPR2 pairs with class TipoPrecedenteRepetitivo2.
	 */
	private final static QName _TipoPR2_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoPR2");
	private final static QName _AlterarSituacaoIRDemandaRepetitivaResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoIRDemandaRepetitivaResponse");
	private final static QName _PesquisarGruposRepresentativos_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarGruposRepresentativos");
	private final static QName _AlterarSituacaoIncidenteUniformizacaoJurisprudencia_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoIncidenteUniformizacaoJurisprudencia");
	/**
	 * Local part tipoPR1 pairs with class TipoPrecedenteRepetitivo1.
	 */
	private final static QName _TipoPR1_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoPR1");
	private final static QName _PesquisarGruposRepresentativosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarGruposRepresentativosResponse");
	private final static QName _PesquisarIRDemandasRepetitivasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarIRDemandasRepetitivasResponse");
	private final static QName _EnviarIncidentesUniformizacaoJurisprudenciasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"enviarIncidentesUniformizacaoJurisprudenciasResponse");
	private final static QName _EnviarGruposRepresentativosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarGruposRepresentativosResponse");
	private final static QName _EnviarProcessosParadigmas_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarProcessosParadigmas");
	private final static QName _TipoGR_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoGR");
	private final static QName _PesquisarIncidentesAssuncaoCompetencias_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"pesquisarIncidentesAssuncaoCompetencias");
	private final static QName _DetalharPrecedenteRepetitivo_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "detalharPrecedenteRepetitivo");
	private final static QName _PesquisarRecursosRepetitivosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarRecursosRepetitivosResponse");
	private final static QName _TipoIRDR_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoIRDR");
	private final static QName _AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse");
	private final static QName _TipoProcessoParadigmaCT_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoProcessoParadigmaCT");
	private final static QName _TipoRG_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoRG");
	/**
	 * The constant for the tipoP element is used only by createTipoP, which wraps TipoProcesso.
	 */
	private final static QName _TipoP_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoP");
	private final static QName _PesquisarProcessosParadigmas_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarProcessosParadigmas");
	private final static QName _PesquisarRecursosRepetitivos_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarRecursosRepetitivos");
	private final static QName _TipoRespostaPesquisaParadigma_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoRespostaPesquisaParadigma");
	private final static QName _DesvincularProcessosSobrestados_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "desvincularProcessosSobrestados");
	private final static QName _TipoProcessoParadigma_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoProcessoParadigma");
	private final static QName _TipoProcessoParadigmaGR_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoProcessoParadigmaGR");
	private final static QName _TipoRR_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoRR");
	private final static QName _AlterarSituacaoIRDemandaRepetitiva_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "alterarSituacaoIRDemandaRepetitiva");
	private final static QName _AlterarSituacaoGrupoRepresentativoResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoGrupoRepresentativoResponse");
	private final static QName _AlterarSituacaoIncidenteAssuncaoCompetenciaResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"alterarSituacaoIncidenteAssuncaoCompetenciaResponse");
	private final static QName _DesvincularProcessosParadigmas_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "desvincularProcessosParadigmas");
	private final static QName _EnviarIncidentesAssuncaoCompetenciasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"enviarIncidentesAssuncaoCompetenciasResponse");
	private final static QName _PesquisarIncidentesAssuncaoCompetenciasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"pesquisarIncidentesAssuncaoCompetenciasResponse");
	private final static QName _PesquisarIncidentesUniformizacaoJurisprudenciasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"pesquisarIncidentesUniformizacaoJurisprudenciasResponse");
	private final static QName _TipoIAC_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoIAC");
	private final static QName _EnviarIRDemandasRepetitivasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarIRDemandasRepetitivasResponse");
	private final static QName _PesquisarControversiasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarControversiasResponse");
	private final static QName _EnviarIRDemandasRepetitivas_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarIRDemandasRepetitivas");
	private final static QName _PesquisarProcessosSobrestados_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarProcessosSobrestados");
	private final static QName _PesquisarProcessosParadigmasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "pesquisarProcessosParadigmasResponse");
	private final static QName _EnviarProcessosParadigmasResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "enviarProcessosParadigmasResponse");
	private final static QName _TipoIUJ_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "tipoIUJ");
	private final static QName _DesvincularProcessosSobrestadosResponse_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/",
			"desvincularProcessosSobrestadosResponse");
	private final static QName _AlterarSituacaoGrupoRepresentativo_QNAME = new QName(
			"http://ws.bnpr.cnj.jus.br/", "alterarSituacaoGrupoRepresentativo");
	private final static QName _TipoPrecedenteRepetitivo1ReferenciasLegislativas_QNAME = new QName(
			"", "referenciasLegislativas");
	private final static QName _TipoProcessoSobrestadoJulgadoAplicadaTese_QNAME = new QName(
			"", "julgadoAplicadaTese");
	private final static QName _TipoProcessoSobrestadoJulgadoMerito_QNAME = new QName(
			"", "julgadoMerito");
	/**
	 * QName is immutable, so one static instance serves every call of the factory method that uses
	 * it.
	 */
	private final static QName _TipoProcessoSobrestadoSituacaoSobrestamento_QNAME = new QName(
			"", "situacaoSobrestamento");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: br.jus.cnj.bnpr
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of
	 * {@link AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse}
	 * 
	 */
	public AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse createAlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse() {
		// Each no-argument factory returns a fresh, empty instance and keeps no reference to it.
		// JAXB also reads these return types to find the classes registered for this package. A
		// class whose factory method is removed may become unknown to a JAXBContext built from the
		// package unless another registered class reaches it.
		return new AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse();
	}

	/**
	 * Create an instance of {@link TipoProcessoParadigmaCT }
	 * 
	 */
	public TipoProcessoParadigmaCT createTipoProcessoParadigmaCT() {
		return new TipoProcessoParadigmaCT();
	}

	/**
	 * Create an instance of {@link TipoRG }
	 * 
	 */
	public TipoRG createTipoRG() {
		return new TipoRG();
	}

	/**
	 * Create an instance of {@link TipoProcesso }
	 * 
	 */
	public TipoProcesso createTipoProcesso() {
		// TipoProcesso is wrapped by createTipoP, because its element is named tipoP.
		return new TipoProcesso();
	}

	/**
	 * Create an instance of {@link PesquisarProcessosParadigmas }
	 * 
	 */
	public PesquisarProcessosParadigmas createPesquisarProcessosParadigmas() {
		return new PesquisarProcessosParadigmas();
	}

	/**
	 * Create an instance of {@link PesquisarRecursosRepetitivos }
	 * 
	 */
	public PesquisarRecursosRepetitivos createPesquisarRecursosRepetitivos() {
		return new PesquisarRecursosRepetitivos();
	}

	/**
	 * Create an instance of {@link DesvincularProcessosSobrestados }
	 * 
	 */
	public DesvincularProcessosSobrestados createDesvincularProcessosSobrestados() {
		return new DesvincularProcessosSobrestados();
	}

	/**
	 * Create an instance of {@link TipoRespostaPesquisaParadigma }
	 * 
	 */
	public TipoRespostaPesquisaParadigma createTipoRespostaPesquisaParadigma() {
		return new TipoRespostaPesquisaParadigma();
	}

	/**
	 * Create an instance of {@link TipoProcessoParadigma }
	 * 
	 */
	public TipoProcessoParadigma createTipoProcessoParadigma() {
		return new TipoProcessoParadigma();
	}

	/**
	 * Create an instance of {@link TipoRR }
	 * 
	 */
	public TipoRR createTipoRR() {
		return new TipoRR();
	}

	/**
	 * Create an instance of {@link TipoProcessoParadigmaGR }
	 * 
	 */
	public TipoProcessoParadigmaGR createTipoProcessoParadigmaGR() {
		return new TipoProcessoParadigmaGR();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoGrupoRepresentativoResponse }
	 * 
	 */
	public AlterarSituacaoGrupoRepresentativoResponse createAlterarSituacaoGrupoRepresentativoResponse() {
		return new AlterarSituacaoGrupoRepresentativoResponse();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoIRDemandaRepetitiva }
	 * 
	 */
	public AlterarSituacaoIRDemandaRepetitiva createAlterarSituacaoIRDemandaRepetitiva() {
		return new AlterarSituacaoIRDemandaRepetitiva();
	}

	/**
	 * Create an instance of {@link DesvincularProcessosParadigmas }
	 * 
	 */
	public DesvincularProcessosParadigmas createDesvincularProcessosParadigmas() {
		return new DesvincularProcessosParadigmas();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoIncidenteAssuncaoCompetenciaResponse }
	 * 
	 */
	public AlterarSituacaoIncidenteAssuncaoCompetenciaResponse createAlterarSituacaoIncidenteAssuncaoCompetenciaResponse() {
		return new AlterarSituacaoIncidenteAssuncaoCompetenciaResponse();
	}

	/**
	 * Create an instance of {@link EnviarIncidentesAssuncaoCompetenciasResponse }
	 * 
	 */
	public EnviarIncidentesAssuncaoCompetenciasResponse createEnviarIncidentesAssuncaoCompetenciasResponse() {
		return new EnviarIncidentesAssuncaoCompetenciasResponse();
	}

	/**
	 * Create an instance of {@link PesquisarIncidentesAssuncaoCompetenciasResponse }
	 * 
	 */
	public PesquisarIncidentesAssuncaoCompetenciasResponse createPesquisarIncidentesAssuncaoCompetenciasResponse() {
		return new PesquisarIncidentesAssuncaoCompetenciasResponse();
	}

	/**
	 * Create an instance of {@link PesquisarIncidentesUniformizacaoJurisprudenciasResponse }
	 * 
	 */
	public PesquisarIncidentesUniformizacaoJurisprudenciasResponse createPesquisarIncidentesUniformizacaoJurisprudenciasResponse() {
		return new PesquisarIncidentesUniformizacaoJurisprudenciasResponse();
	}

	/**
	 * Create an instance of {@link TipoIAC }
	 * 
	 */
	public TipoIAC createTipoIAC() {
		return new TipoIAC();
	}

	/**
	 * Create an instance of {@link EnviarIRDemandasRepetitivasResponse }
	 * 
	 */
	public EnviarIRDemandasRepetitivasResponse createEnviarIRDemandasRepetitivasResponse() {
		return new EnviarIRDemandasRepetitivasResponse();
	}

	/**
	 * Create an instance of {@link EnviarIRDemandasRepetitivas }
	 * 
	 */
	public EnviarIRDemandasRepetitivas createEnviarIRDemandasRepetitivas() {
		return new EnviarIRDemandasRepetitivas();
	}

	/**
	 * Create an instance of {@link PesquisarProcessosSobrestados }
	 * 
	 */
	public PesquisarProcessosSobrestados createPesquisarProcessosSobrestados() {
		return new PesquisarProcessosSobrestados();
	}

	/**
	 * Create an instance of {@link PesquisarControversiasResponse }
	 * 
	 */
	public PesquisarControversiasResponse createPesquisarControversiasResponse() {
		return new PesquisarControversiasResponse();
	}

	/**
	 * Create an instance of {@link PesquisarProcessosParadigmasResponse }
	 * 
	 */
	public PesquisarProcessosParadigmasResponse createPesquisarProcessosParadigmasResponse() {
		return new PesquisarProcessosParadigmasResponse();
	}

	/**
	 * Create an instance of {@link EnviarProcessosParadigmasResponse }
	 * 
	 */
	public EnviarProcessosParadigmasResponse createEnviarProcessosParadigmasResponse() {
		return new EnviarProcessosParadigmasResponse();
	}

	/**
	 * Create an instance of {@link TipoIUJ }
	 * 
	 */
	public TipoIUJ createTipoIUJ() {
		return new TipoIUJ();
	}

	/**
	 * Create an instance of {@link DesvincularProcessosSobrestadosResponse }
	 * 
	 */
	public DesvincularProcessosSobrestadosResponse createDesvincularProcessosSobrestadosResponse() {
		return new DesvincularProcessosSobrestadosResponse();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoGrupoRepresentativo }
	 * 
	 */
	public AlterarSituacaoGrupoRepresentativo createAlterarSituacaoGrupoRepresentativo() {
		return new AlterarSituacaoGrupoRepresentativo();
	}

	/**
	 * Create an instance of {@link PesquisarRepercussaoGeralResponse }
	 * 
	 */
	public PesquisarRepercussaoGeralResponse createPesquisarRepercussaoGeralResponse() {
		return new PesquisarRepercussaoGeralResponse();
	}

	/**
	 * Create an instance of {@link EnviarGruposRepresentativos }
	 * 
	 */
	public EnviarGruposRepresentativos createEnviarGruposRepresentativos() {
		return new EnviarGruposRepresentativos();
	}

	/**
	 * Create an instance of {@link EnviarProcessosSobrestadosResponse }
	 * 
	 */
	public EnviarProcessosSobrestadosResponse createEnviarProcessosSobrestadosResponse() {
		return new EnviarProcessosSobrestadosResponse();
	}

	/**
	 * Create an instance of {@link PesquisarRepercussaoGeral }
	 * 
	 */
	public PesquisarRepercussaoGeral createPesquisarRepercussaoGeral() {
		return new PesquisarRepercussaoGeral();
	}

	/**
	 * Create an instance of {@link EnviarIncidentesAssuncaoCompetencias }
	 * 
	 */
	public EnviarIncidentesAssuncaoCompetencias createEnviarIncidentesAssuncaoCompetencias() {
		return new EnviarIncidentesAssuncaoCompetencias();
	}

	/**
	 * Create an instance of {@link DetalharPrecedenteRepetitivoResponse }
	 * 
	 */
	public DetalharPrecedenteRepetitivoResponse createDetalharPrecedenteRepetitivoResponse() {
		return new DetalharPrecedenteRepetitivoResponse();
	}

	/**
	 * Create an instance of {@link PesquisarControversias }
	 * 
	 */
	public PesquisarControversias createPesquisarControversias() {
		return new PesquisarControversias();
	}

	/**
	 * Create an instance of {@link DesvincularProcessosParadigmasResponse }
	 * 
	 */
	public DesvincularProcessosParadigmasResponse createDesvincularProcessosParadigmasResponse() {
		return new DesvincularProcessosParadigmasResponse();
	}

	/**
	 * Create an instance of {@link EnviarProcessosSobrestados }
	 * 
	 */
	public EnviarProcessosSobrestados createEnviarProcessosSobrestados() {
		return new EnviarProcessosSobrestados();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoIncidenteAssuncaoCompetencia }
	 * 
	 */
	public AlterarSituacaoIncidenteAssuncaoCompetencia createAlterarSituacaoIncidenteAssuncaoCompetencia() {
		return new AlterarSituacaoIncidenteAssuncaoCompetencia();
	}

	/**
	 * Create an instance of {@link EnviarIncidentesUniformizacaoJurisprudencias }
	 * 
	 */
	public EnviarIncidentesUniformizacaoJurisprudencias createEnviarIncidentesUniformizacaoJurisprudencias() {
		return new EnviarIncidentesUniformizacaoJurisprudencias();
	}

	/**
	 * Create an instance of {@link PesquisarIncidentesUniformizacaoJurisprudencias }
	 * 
	 */
	public PesquisarIncidentesUniformizacaoJurisprudencias createPesquisarIncidentesUniformizacaoJurisprudencias() {
		return new PesquisarIncidentesUniformizacaoJurisprudencias();
	}

	/**
	 * Create an instance of {@link TipoCT }
	 * 
	 */
	public TipoCT createTipoCT() {
		return new TipoCT();
	}

	/**
	 * Create an instance of {@link PesquisarIRDemandasRepetitivas }
	 * 
	 */
	public PesquisarIRDemandasRepetitivas createPesquisarIRDemandasRepetitivas() {
		return new PesquisarIRDemandasRepetitivas();
	}

	/**
	 * Create an instance of {@link PesquisarProcessosSobrestadosResponse }
	 * 
	 */
	public PesquisarProcessosSobrestadosResponse createPesquisarProcessosSobrestadosResponse() {
		return new PesquisarProcessosSobrestadosResponse();
	}

	/**
	 * Create an instance of {@link TipoPrecedenteRepetitivo }
	 * 
	 */
	public TipoPrecedenteRepetitivo createTipoPrecedenteRepetitivo() {
		// TipoPrecedenteRepetitivo is the value type of the tipoPR element. The element wrapper is
		// createTipoPR, not a method named after the class.
		return new TipoPrecedenteRepetitivo();
	}

	/**
	 * Create an instance of {@link TipoProcessoSobrestado }
	 * 
	 */
	public TipoProcessoSobrestado createTipoProcessoSobrestado() {
		// TipoProcessoSobrestado is the value type of the tipoPS element and the scope of the
		// julgadoAplicadaTese, julgadoMerito and situacaoSobrestamento children.
		return new TipoProcessoSobrestado();
	}

	/**
	 * Create an instance of {@link TipoRespostaPesquisaPS }
	 * 
	 */
	public TipoRespostaPesquisaPS createTipoRespostaPesquisaPS() {
		return new TipoRespostaPesquisaPS();
	}

	/**
	 * Create an instance of {@link TipoPrecedenteRepetitivo2 }
	 * 
	 */
	public TipoPrecedenteRepetitivo2 createTipoPrecedenteRepetitivo2() {
		return new TipoPrecedenteRepetitivo2();
	}

	/**
	 * Create an instance of {@link PesquisarGruposRepresentativos }
	 * 
	 */
	public PesquisarGruposRepresentativos createPesquisarGruposRepresentativos() {
		return new PesquisarGruposRepresentativos();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoIRDemandaRepetitivaResponse }
	 * 
	 */
	public AlterarSituacaoIRDemandaRepetitivaResponse createAlterarSituacaoIRDemandaRepetitivaResponse() {
		return new AlterarSituacaoIRDemandaRepetitivaResponse();
	}

	/**
	 * Create an instance of {@link TipoPrecedenteRepetitivo1 }
	 * 
	 */
	public TipoPrecedenteRepetitivo1 createTipoPrecedenteRepetitivo1() {
		// TipoPrecedenteRepetitivo1 is also the scope for the referenciasLegislativas child, so
		// its class name appears in the scope attribute of that declaration.
		return new TipoPrecedenteRepetitivo1();
	}

	/**
	 * Create an instance of {@link AlterarSituacaoIncidenteUniformizacaoJurisprudencia }
	 * 
	 */
	public AlterarSituacaoIncidenteUniformizacaoJurisprudencia createAlterarSituacaoIncidenteUniformizacaoJurisprudencia() {
		return new AlterarSituacaoIncidenteUniformizacaoJurisprudencia();
	}

	/**
	 * Create an instance of {@link PesquisarGruposRepresentativosResponse }
	 * 
	 */
	public PesquisarGruposRepresentativosResponse createPesquisarGruposRepresentativosResponse() {
		return new PesquisarGruposRepresentativosResponse();
	}

	/**
	 * Create an instance of {@link EnviarIncidentesUniformizacaoJurisprudenciasResponse }
	 * 
	 */
	public EnviarIncidentesUniformizacaoJurisprudenciasResponse createEnviarIncidentesUniformizacaoJurisprudenciasResponse() {
		return new EnviarIncidentesUniformizacaoJurisprudenciasResponse();
	}

	/**
	 * Create an instance of {@link PesquisarIRDemandasRepetitivasResponse }
	 * 
	 */
	public PesquisarIRDemandasRepetitivasResponse createPesquisarIRDemandasRepetitivasResponse() {
		return new PesquisarIRDemandasRepetitivasResponse();
	}

	/**
	 * Create an instance of {@link EnviarProcessosParadigmas }
	 * 
	 */
	public EnviarProcessosParadigmas createEnviarProcessosParadigmas() {
		return new EnviarProcessosParadigmas();
	}

	/**
	 * Create an instance of {@link EnviarGruposRepresentativosResponse }
	 * 
	 */
	public EnviarGruposRepresentativosResponse createEnviarGruposRepresentativosResponse() {
		return new EnviarGruposRepresentativosResponse();
	}

	/**
	 * Create an instance of {@link PesquisarIncidentesAssuncaoCompetencias }
	 * 
	 */
	public PesquisarIncidentesAssuncaoCompetencias createPesquisarIncidentesAssuncaoCompetencias() {
		return new PesquisarIncidentesAssuncaoCompetencias();
	}

	/**
	 * Create an instance of {@link TipoGR }
	 * 
	 */
	public TipoGR createTipoGR() {
		return new TipoGR();
	}

	/**
	 * Create an instance of {@link DetalharPrecedenteRepetitivo }
	 * 
	 */
	public DetalharPrecedenteRepetitivo createDetalharPrecedenteRepetitivo() {
		return new DetalharPrecedenteRepetitivo();
	}

	/**
	 * Create an instance of {@link PesquisarRecursosRepetitivosResponse }
	 * 
	 */
	public PesquisarRecursosRepetitivosResponse createPesquisarRecursosRepetitivosResponse() {
		return new PesquisarRecursosRepetitivosResponse();
	}

	/**
	 * Create an instance of {@link TipoIRDR }
	 * 
	 */
	public TipoIRDR createTipoIRDR() {
		return new TipoIRDR();
	}

	/**
	 * Create an instance of {@link RetornoTipoRG }
	 * 
	 */
	public RetornoTipoRG createRetornoTipoRG() {
		// The RetornoTipo* classes, from here down to RetornoTipoIUJ, have only bean factories and
		// no element wrappers in this registry.
		return new RetornoTipoRG();
	}

	/**
	 * Create an instance of {@link RetornoTipoIRDR }
	 * 
	 */
	public RetornoTipoIRDR createRetornoTipoIRDR() {
		return new RetornoTipoIRDR();
	}

	/**
	 * Create an instance of {@link TipoRespostaGuardarPrecedentesRepetitivos }
	 * 
	 */
	public TipoRespostaGuardarPrecedentesRepetitivos createTipoRespostaGuardarPrecedentesRepetitivos() {
		return new TipoRespostaGuardarPrecedentesRepetitivos();
	}

	/**
	 * Create an instance of {@link TipoRespostaRR }
	 * 
	 */
	public TipoRespostaRR createTipoRespostaRR() {
		return new TipoRespostaRR();
	}

	/**
	 * Create an instance of {@link TipoRespostaRG }
	 * 
	 */
	public TipoRespostaRG createTipoRespostaRG() {
		return new TipoRespostaRG();
	}

	/**
	 * Create an instance of {@link RetornoTipoRR }
	 * 
	 */
	public RetornoTipoRR createRetornoTipoRR() {
		return new RetornoTipoRR();
	}

	/**
	 * Create an instance of {@link TipoRespostaIRDR }
	 * 
	 */
	public TipoRespostaIRDR createTipoRespostaIRDR() {
		return new TipoRespostaIRDR();
	}

	/**
	 * Create an instance of {@link RetornoTipoIAC }
	 * 
	 */
	public RetornoTipoIAC createRetornoTipoIAC() {
		return new RetornoTipoIAC();
	}

	/**
	 * Create an instance of {@link RetornoTipoCT }
	 * 
	 */
	public RetornoTipoCT createRetornoTipoCT() {
		return new RetornoTipoCT();
	}

	/**
	 * Create an instance of {@link TipoRespostaIAC }
	 * 
	 */
	public TipoRespostaIAC createTipoRespostaIAC() {
		return new TipoRespostaIAC();
	}

	/**
	 * Create an instance of {@link RetornoTipoGR }
	 * 
	 */
	public RetornoTipoGR createRetornoTipoGR() {
		return new RetornoTipoGR();
	}

	/**
	 * Create an instance of {@link TipoRespostaIUJ }
	 * 
	 */
	public TipoRespostaIUJ createTipoRespostaIUJ() {
		return new TipoRespostaIUJ();
	}

	/**
	 * Create an instance of {@link TipoRespostaDetalhePR }
	 * 
	 */
	public TipoRespostaDetalhePR createTipoRespostaDetalhePR() {
		return new TipoRespostaDetalhePR();
	}

	/**
	 * Create an instance of {@link RetornoTipoIUJ }
	 * 
	 */
	public RetornoTipoIUJ createRetornoTipoIUJ() {
		return new RetornoTipoIUJ();
	}

	/**
	 * Create an instance of {@link TipoRespostaGR }
	 * 
	 */
	public TipoRespostaGR createTipoRespostaGR() {
		return new TipoRespostaGR();
	}

	/**
	 * Create an instance of {@link TipoRespostaCT }
	 * 
	 */
	public TipoRespostaCT createTipoRespostaCT() {
		return new TipoRespostaCT();
	}

	/**
	 * Create an instance of {@link TipoResposta }
	 * 
	 */
	public TipoResposta createTipoResposta() {
		// TipoResposta has no element declaration in this factory. It can only appear in XML where
		// some other registered type holds it, or through an annotation on its own class.
		return new TipoResposta();
	}

	/**
	 * Create an instance of {@link TipoPReNUT }
	 * 
	 */
	public TipoPReNUT createTipoPReNUT() {
		// TipoPReNUT has no QName constant or element wrapper here, so registering it depends on
		// this method.
		return new TipoPReNUT();
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarRepercussaoGeralResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarRepercussaoGeralResponse")
	public JAXBElement<PesquisarRepercussaoGeralResponse> createPesquisarRepercussaoGeralResponse(
			PesquisarRepercussaoGeralResponse value) {
		// All global wrappers follow this pattern: the QName constant for the element, the class
		// literal as declared type, null scope, and the caller's value. JAXBElement treats a null
		// scope as the global scope, which fits a top-level element. Marshalling takes the element
		// name from the QName held in the wrapper, while unmarshalling resolves through the
		// @XmlElementDecl above. If the constant and the annotation drift apart, the XML written
		// would not read back into this type.
		return new JAXBElement<PesquisarRepercussaoGeralResponse>(
				_PesquisarRepercussaoGeralResponse_QNAME,
				PesquisarRepercussaoGeralResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarRepercussaoGeral}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarRepercussaoGeral")
	public JAXBElement<PesquisarRepercussaoGeral> createPesquisarRepercussaoGeral(
			PesquisarRepercussaoGeral value) {
		// A new JAXBElement is created on every call, and the value is stored as given. Passing
		// null yields a nil element rather than an empty PesquisarRepercussaoGeral instance.
		return new JAXBElement<PesquisarRepercussaoGeral>(
				_PesquisarRepercussaoGeral_QNAME,
				PesquisarRepercussaoGeral.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarGruposRepresentativos}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarGruposRepresentativos")
	public JAXBElement<EnviarGruposRepresentativos> createEnviarGruposRepresentativos(
			EnviarGruposRepresentativos value) {
		return new JAXBElement<EnviarGruposRepresentativos>(
				_EnviarGruposRepresentativos_QNAME,
				EnviarGruposRepresentativos.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarProcessosSobrestadosResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarProcessosSobrestadosResponse")
	public JAXBElement<EnviarProcessosSobrestadosResponse> createEnviarProcessosSobrestadosResponse(
			EnviarProcessosSobrestadosResponse value) {
		return new JAXBElement<EnviarProcessosSobrestadosResponse>(
				_EnviarProcessosSobrestadosResponse_QNAME,
				EnviarProcessosSobrestadosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarIncidentesAssuncaoCompetencias}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIncidentesAssuncaoCompetencias")
	public JAXBElement<EnviarIncidentesAssuncaoCompetencias> createEnviarIncidentesAssuncaoCompetencias(
			EnviarIncidentesAssuncaoCompetencias value) {
		return new JAXBElement<EnviarIncidentesAssuncaoCompetencias>(
				_EnviarIncidentesAssuncaoCompetencias_QNAME,
				EnviarIncidentesAssuncaoCompetencias.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link DetalharPrecedenteRepetitivoResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "detalharPrecedenteRepetitivoResponse")
	public JAXBElement<DetalharPrecedenteRepetitivoResponse> createDetalharPrecedenteRepetitivoResponse(
			DetalharPrecedenteRepetitivoResponse value) {
		return new JAXBElement<DetalharPrecedenteRepetitivoResponse>(
				_DetalharPrecedenteRepetitivoResponse_QNAME,
				DetalharPrecedenteRepetitivoResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarControversias}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarControversias")
	public JAXBElement<PesquisarControversias> createPesquisarControversias(
			PesquisarControversias value) {
		return new JAXBElement<PesquisarControversias>(
				_PesquisarControversias_QNAME, PesquisarControversias.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link AlterarSituacaoIncidenteAssuncaoCompetencia}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIncidenteAssuncaoCompetencia")
	public JAXBElement<AlterarSituacaoIncidenteAssuncaoCompetencia> createAlterarSituacaoIncidenteAssuncaoCompetencia(
			AlterarSituacaoIncidenteAssuncaoCompetencia value) {
		return new JAXBElement<AlterarSituacaoIncidenteAssuncaoCompetencia>(
				_AlterarSituacaoIncidenteAssuncaoCompetencia_QNAME,
				AlterarSituacaoIncidenteAssuncaoCompetencia.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarIncidentesUniformizacaoJurisprudencias}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIncidentesUniformizacaoJurisprudencias")
	public JAXBElement<EnviarIncidentesUniformizacaoJurisprudencias> createEnviarIncidentesUniformizacaoJurisprudencias(
			EnviarIncidentesUniformizacaoJurisprudencias value) {
		return new JAXBElement<EnviarIncidentesUniformizacaoJurisprudencias>(
				_EnviarIncidentesUniformizacaoJurisprudencias_QNAME,
				EnviarIncidentesUniformizacaoJurisprudencias.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarIncidentesUniformizacaoJurisprudencias}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIncidentesUniformizacaoJurisprudencias")
	public JAXBElement<PesquisarIncidentesUniformizacaoJurisprudencias> createPesquisarIncidentesUniformizacaoJurisprudencias(
			PesquisarIncidentesUniformizacaoJurisprudencias value) {
		return new JAXBElement<PesquisarIncidentesUniformizacaoJurisprudencias>(
				_PesquisarIncidentesUniformizacaoJurisprudencias_QNAME,
				PesquisarIncidentesUniformizacaoJurisprudencias.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link TipoCT}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoCT")
	public JAXBElement<TipoCT> createTipoCT(TipoCT value) {
		// This overloads the no-argument createTipoCT(). The parameter decides the result: with a
		// TipoCT it returns the tipoCT element wrapper, and without one it returns a bare empty
		// bean.
		return new JAXBElement<TipoCT>(_TipoCT_QNAME, TipoCT.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link DesvincularProcessosParadigmasResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "desvincularProcessosParadigmasResponse")
	public JAXBElement<DesvincularProcessosParadigmasResponse> createDesvincularProcessosParadigmasResponse(
			DesvincularProcessosParadigmasResponse value) {
		return new JAXBElement<DesvincularProcessosParadigmasResponse>(
				_DesvincularProcessosParadigmasResponse_QNAME,
				DesvincularProcessosParadigmasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarProcessosSobrestados}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarProcessosSobrestados")
	public JAXBElement<EnviarProcessosSobrestados> createEnviarProcessosSobrestados(
			EnviarProcessosSobrestados value) {
		return new JAXBElement<EnviarProcessosSobrestados>(
				_EnviarProcessosSobrestados_QNAME,
				EnviarProcessosSobrestados.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarIRDemandasRepetitivas}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIRDemandasRepetitivas")
	public JAXBElement<PesquisarIRDemandasRepetitivas> createPesquisarIRDemandasRepetitivas(
			PesquisarIRDemandasRepetitivas value) {
		return new JAXBElement<PesquisarIRDemandasRepetitivas>(
				_PesquisarIRDemandasRepetitivas_QNAME,
				PesquisarIRDemandasRepetitivas.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarProcessosSobrestadosResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarProcessosSobrestadosResponse")
	public JAXBElement<PesquisarProcessosSobrestadosResponse> createPesquisarProcessosSobrestadosResponse(
			PesquisarProcessosSobrestadosResponse value) {
		return new JAXBElement<PesquisarProcessosSobrestadosResponse>(
				_PesquisarProcessosSobrestadosResponse_QNAME,
				PesquisarProcessosSobrestadosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoProcessoSobrestado}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoPS")
	public JAXBElement<TipoProcessoSobrestado> createTipoPS(
			TipoProcessoSobrestado value) {
		// The element is named tipoPS, but its value class is TipoProcessoSobrestado. Factory
		// method names follow the element name, so createTipoPS(value) wraps the same type that
		// createTipoProcessoSobrestado() builds empty.
		return new JAXBElement<TipoProcessoSobrestado>(_TipoPS_QNAME,
				TipoProcessoSobrestado.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoPrecedenteRepetitivo}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoPR")
	public JAXBElement<TipoPrecedenteRepetitivo> createTipoPR(
			TipoPrecedenteRepetitivo value) {
		// Element tipoPR carries TipoPrecedenteRepetitivo, tipoPR1 carries
		// TipoPrecedenteRepetitivo1, and tipoPR2 carries TipoPrecedenteRepetitivo2. The numeric
		// suffix of the element name matches the suffix of the class.
		return new JAXBElement<TipoPrecedenteRepetitivo>(_TipoPR_QNAME,
				TipoPrecedenteRepetitivo.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoRespostaPesquisaPS}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoRespostaPesquisaPS")
	public JAXBElement<TipoRespostaPesquisaPS> createTipoRespostaPesquisaPS(
			TipoRespostaPesquisaPS value) {
		// The declared type passed here must be the exact class in the generic parameter. A
		// subclass literal would change the declared type that the marshaller compares against the
		// value's class.
		return new JAXBElement<TipoRespostaPesquisaPS>(
				_TipoRespostaPesquisaPS_QNAME, TipoRespostaPesquisaPS.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoPrecedenteRepetitivo2}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoPR2")
	public JAXBElement<TipoPrecedenteRepetitivo2> createTipoPR2(
			TipoPrecedenteRepetitivo2 value) {
		// Suffix 2 pairs element tipoPR2 with class TipoPrecedenteRepetitivo2. The unsuffixed
		// tipoPR goes with TipoPrecedenteRepetitivo.
		return new JAXBElement<TipoPrecedenteRepetitivo2>(_TipoPR2_QNAME,
				TipoPrecedenteRepetitivo2.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link AlterarSituacaoIRDemandaRepetitivaResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIRDemandaRepetitivaResponse")
	public JAXBElement<AlterarSituacaoIRDemandaRepetitivaResponse> createAlterarSituacaoIRDemandaRepetitivaResponse(
			AlterarSituacaoIRDemandaRepetitivaResponse value) {
		return new JAXBElement<AlterarSituacaoIRDemandaRepetitivaResponse>(
				_AlterarSituacaoIRDemandaRepetitivaResponse_QNAME,
				AlterarSituacaoIRDemandaRepetitivaResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarGruposRepresentativos}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarGruposRepresentativos")
	public JAXBElement<PesquisarGruposRepresentativos> createPesquisarGruposRepresentativos(
			PesquisarGruposRepresentativos value) {
		return new JAXBElement<PesquisarGruposRepresentativos>(
				_PesquisarGruposRepresentativos_QNAME,
				PesquisarGruposRepresentativos.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link AlterarSituacaoIncidenteUniformizacaoJurisprudencia}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIncidenteUniformizacaoJurisprudencia")
	public JAXBElement<AlterarSituacaoIncidenteUniformizacaoJurisprudencia> createAlterarSituacaoIncidenteUniformizacaoJurisprudencia(
			AlterarSituacaoIncidenteUniformizacaoJurisprudencia value) {
		return new JAXBElement<AlterarSituacaoIncidenteUniformizacaoJurisprudencia>(
				_AlterarSituacaoIncidenteUniformizacaoJurisprudencia_QNAME,
				AlterarSituacaoIncidenteUniformizacaoJurisprudencia.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoPrecedenteRepetitivo1}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoPR1")
	public JAXBElement<TipoPrecedenteRepetitivo1> createTipoPR1(
			TipoPrecedenteRepetitivo1 value) {
		// TipoPrecedenteRepetitivo1 is both the value type of the global tipoPR1 element and the
		// scope of the unqualified referenciasLegislativas child declared further down.
		return new JAXBElement<TipoPrecedenteRepetitivo1>(_TipoPR1_QNAME,
				TipoPrecedenteRepetitivo1.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarGruposRepresentativosResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarGruposRepresentativosResponse")
	public JAXBElement<PesquisarGruposRepresentativosResponse> createPesquisarGruposRepresentativosResponse(
			PesquisarGruposRepresentativosResponse value) {
		return new JAXBElement<PesquisarGruposRepresentativosResponse>(
				_PesquisarGruposRepresentativosResponse_QNAME,
				PesquisarGruposRepresentativosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarIRDemandasRepetitivasResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIRDemandasRepetitivasResponse")
	public JAXBElement<PesquisarIRDemandasRepetitivasResponse> createPesquisarIRDemandasRepetitivasResponse(
			PesquisarIRDemandasRepetitivasResponse value) {
		return new JAXBElement<PesquisarIRDemandasRepetitivasResponse>(
				_PesquisarIRDemandasRepetitivasResponse_QNAME,
				PesquisarIRDemandasRepetitivasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarIncidentesUniformizacaoJurisprudenciasResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIncidentesUniformizacaoJurisprudenciasResponse")
	public JAXBElement<EnviarIncidentesUniformizacaoJurisprudenciasResponse> createEnviarIncidentesUniformizacaoJurisprudenciasResponse(
			EnviarIncidentesUniformizacaoJurisprudenciasResponse value) {
		return new JAXBElement<EnviarIncidentesUniformizacaoJurisprudenciasResponse>(
				_EnviarIncidentesUniformizacaoJurisprudenciasResponse_QNAME,
				EnviarIncidentesUniformizacaoJurisprudenciasResponse.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarGruposRepresentativosResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarGruposRepresentativosResponse")
	public JAXBElement<EnviarGruposRepresentativosResponse> createEnviarGruposRepresentativosResponse(
			EnviarGruposRepresentativosResponse value) {
		return new JAXBElement<EnviarGruposRepresentativosResponse>(
				_EnviarGruposRepresentativosResponse_QNAME,
				EnviarGruposRepresentativosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link EnviarProcessosParadigmas}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarProcessosParadigmas")
	public JAXBElement<EnviarProcessosParadigmas> createEnviarProcessosParadigmas(
			EnviarProcessosParadigmas value) {
		return new JAXBElement<EnviarProcessosParadigmas>(
				_EnviarProcessosParadigmas_QNAME,
				EnviarProcessosParadigmas.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link TipoGR}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoGR")
	public JAXBElement<TipoGR> createTipoGR(TipoGR value) {
		// Same overload scheme as createTipoCT: the one-argument form wraps the value as the
		// global tipoGR element.
		return new JAXBElement<TipoGR>(_TipoGR_QNAME, TipoGR.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarIncidentesAssuncaoCompetencias}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIncidentesAssuncaoCompetencias")
	public JAXBElement<PesquisarIncidentesAssuncaoCompetencias> createPesquisarIncidentesAssuncaoCompetencias(
			PesquisarIncidentesAssuncaoCompetencias value) {
		return new JAXBElement<PesquisarIncidentesAssuncaoCompetencias>(
				_PesquisarIncidentesAssuncaoCompetencias_QNAME,
				PesquisarIncidentesAssuncaoCompetencias.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link DetalharPrecedenteRepetitivo}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "detalharPrecedenteRepetitivo")
	public JAXBElement<DetalharPrecedenteRepetitivo> createDetalharPrecedenteRepetitivo(
			DetalharPrecedenteRepetitivo value) {
		return new JAXBElement<DetalharPrecedenteRepetitivo>(
				_DetalharPrecedenteRepetitivo_QNAME,
				DetalharPrecedenteRepetitivo.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link PesquisarRecursosRepetitivosResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarRecursosRepetitivosResponse")
	public JAXBElement<PesquisarRecursosRepetitivosResponse> createPesquisarRecursosRepetitivosResponse(
			PesquisarRecursosRepetitivosResponse value) {
		return new JAXBElement<PesquisarRecursosRepetitivosResponse>(
				_PesquisarRecursosRepetitivosResponse_QNAME,
				PesquisarRecursosRepetitivosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoIRDR}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoIRDR")
	public JAXBElement<TipoIRDR> createTipoIRDR(TipoIRDR value) {
		// A null value gives a nil tipoIRDR element rather than an empty TipoIRDR.
		return new JAXBElement<TipoIRDR>(_TipoIRDR_QNAME, TipoIRDR.class, null,
				value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse}
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse")
	public JAXBElement<AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse> createAlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse(
			AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse value) {
		return new JAXBElement<AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse>(
				_AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse_QNAME,
				AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoProcessoParadigmaCT }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoProcessoParadigmaCT")
	public JAXBElement<TipoProcessoParadigmaCT> createTipoProcessoParadigmaCT(
			TipoProcessoParadigmaCT value) {
		// The QName for tipoProcessoParadigmaCT must match the annotation's name exactly,
		// including case. XML names are case-sensitive.
		return new JAXBElement<TipoProcessoParadigmaCT>(_TipoProcessoParadigmaCT_QNAME,
				TipoProcessoParadigmaCT.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoRG }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoRG")
	public JAXBElement<TipoRG> createTipoRG(TipoRG value) {
		// Overloads the no-argument createTipoRG(). Only this form attaches the tipoRG element
		// name.
		return new JAXBElement<TipoRG>(_TipoRG_QNAME, TipoRG.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement}{@code <}{@link TipoProcesso}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoP")
	public JAXBElement<TipoProcesso> createTipoP(TipoProcesso value) {
		// The short element name tipoP wraps TipoProcesso. Here too, the method name follows the
		// element, not the class.
		return new JAXBElement<TipoProcesso>(_TipoP_QNAME, TipoProcesso.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarProcessosParadigmas }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarProcessosParadigmas")
	public JAXBElement<PesquisarProcessosParadigmas> createPesquisarProcessosParadigmas(
			PesquisarProcessosParadigmas value) {
		return new JAXBElement<PesquisarProcessosParadigmas>(
				_PesquisarProcessosParadigmas_QNAME,
				PesquisarProcessosParadigmas.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarRecursosRepetitivos }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarRecursosRepetitivos")
	public JAXBElement<PesquisarRecursosRepetitivos> createPesquisarRecursosRepetitivos(
			PesquisarRecursosRepetitivos value) {
		return new JAXBElement<PesquisarRecursosRepetitivos>(
				_PesquisarRecursosRepetitivos_QNAME,
				PesquisarRecursosRepetitivos.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoRespostaPesquisaParadigma}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoRespostaPesquisaParadigma")
	public JAXBElement<TipoRespostaPesquisaParadigma> createTipoRespostaPesquisaParadigma(
			TipoRespostaPesquisaParadigma value) {
		return new JAXBElement<TipoRespostaPesquisaParadigma>(
				_TipoRespostaPesquisaParadigma_QNAME,
				TipoRespostaPesquisaParadigma.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link DesvincularProcessosSobrestados}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "desvincularProcessosSobrestados")
	public JAXBElement<DesvincularProcessosSobrestados> createDesvincularProcessosSobrestados(
			DesvincularProcessosSobrestados value) {
		return new JAXBElement<DesvincularProcessosSobrestados>(
				_DesvincularProcessosSobrestados_QNAME,
				DesvincularProcessosSobrestados.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}{@link TipoProcessoParadigma}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoProcessoParadigma")
	public JAXBElement<TipoProcessoParadigma> createTipoProcessoParadigma(
			TipoProcessoParadigma value) {
		// TipoProcessoParadigma has a variant for each suffix, CT and GR. Each variant has its own
		// element name, and none of them shares a QName.
		return new JAXBElement<TipoProcessoParadigma>(
				_TipoProcessoParadigma_QNAME, TipoProcessoParadigma.class, null,
				value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}{@link TipoProcessoParadigmaGR}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoProcessoParadigmaGR")
	public JAXBElement<TipoProcessoParadigmaGR> createTipoProcessoParadigmaGR(
			TipoProcessoParadigmaGR value) {
		return new JAXBElement<TipoProcessoParadigmaGR>(
				_TipoProcessoParadigmaGR_QNAME, TipoProcessoParadigmaGR.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link TipoRR }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoRR")
	public JAXBElement<TipoRR> createTipoRR(TipoRR value) {
		// Short element names such as tipoRR still live in the service namespace. Only the four
		// scoped child elements use the empty namespace.
		return new JAXBElement<TipoRR>(_TipoRR_QNAME, TipoRR.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link AlterarSituacaoIRDemandaRepetitiva}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIRDemandaRepetitiva")
	public JAXBElement<AlterarSituacaoIRDemandaRepetitiva> createAlterarSituacaoIRDemandaRepetitiva(
			AlterarSituacaoIRDemandaRepetitiva value) {
		return new JAXBElement<AlterarSituacaoIRDemandaRepetitiva>(
				_AlterarSituacaoIRDemandaRepetitiva_QNAME,
				AlterarSituacaoIRDemandaRepetitiva.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link AlterarSituacaoGrupoRepresentativoResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoGrupoRepresentativoResponse")
	public JAXBElement<AlterarSituacaoGrupoRepresentativoResponse> createAlterarSituacaoGrupoRepresentativoResponse(
			AlterarSituacaoGrupoRepresentativoResponse value) {
		return new JAXBElement<AlterarSituacaoGrupoRepresentativoResponse>(
				_AlterarSituacaoGrupoRepresentativoResponse_QNAME,
				AlterarSituacaoGrupoRepresentativoResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link AlterarSituacaoIncidenteAssuncaoCompetenciaResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoIncidenteAssuncaoCompetenciaResponse")
	public JAXBElement<AlterarSituacaoIncidenteAssuncaoCompetenciaResponse> createAlterarSituacaoIncidenteAssuncaoCompetenciaResponse(
			AlterarSituacaoIncidenteAssuncaoCompetenciaResponse value) {
		return new JAXBElement<AlterarSituacaoIncidenteAssuncaoCompetenciaResponse>(
				_AlterarSituacaoIncidenteAssuncaoCompetenciaResponse_QNAME,
				AlterarSituacaoIncidenteAssuncaoCompetenciaResponse.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link DesvincularProcessosParadigmas}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "desvincularProcessosParadigmas")
	public JAXBElement<DesvincularProcessosParadigmas> createDesvincularProcessosParadigmas(
			DesvincularProcessosParadigmas value) {
		return new JAXBElement<DesvincularProcessosParadigmas>(
				_DesvincularProcessosParadigmas_QNAME,
				DesvincularProcessosParadigmas.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link EnviarIncidentesAssuncaoCompetenciasResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIncidentesAssuncaoCompetenciasResponse")
	public JAXBElement<EnviarIncidentesAssuncaoCompetenciasResponse> createEnviarIncidentesAssuncaoCompetenciasResponse(
			EnviarIncidentesAssuncaoCompetenciasResponse value) {
		return new JAXBElement<EnviarIncidentesAssuncaoCompetenciasResponse>(
				_EnviarIncidentesAssuncaoCompetenciasResponse_QNAME,
				EnviarIncidentesAssuncaoCompetenciasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarIncidentesAssuncaoCompetenciasResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIncidentesAssuncaoCompetenciasResponse")
	public JAXBElement<PesquisarIncidentesAssuncaoCompetenciasResponse> createPesquisarIncidentesAssuncaoCompetenciasResponse(
			PesquisarIncidentesAssuncaoCompetenciasResponse value) {
		return new JAXBElement<PesquisarIncidentesAssuncaoCompetenciasResponse>(
				_PesquisarIncidentesAssuncaoCompetenciasResponse_QNAME,
				PesquisarIncidentesAssuncaoCompetenciasResponse.class, null,
				value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarIncidentesUniformizacaoJurisprudenciasResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarIncidentesUniformizacaoJurisprudenciasResponse")
	public JAXBElement<PesquisarIncidentesUniformizacaoJurisprudenciasResponse> createPesquisarIncidentesUniformizacaoJurisprudenciasResponse(
			PesquisarIncidentesUniformizacaoJurisprudenciasResponse value) {
		return new JAXBElement<PesquisarIncidentesUniformizacaoJurisprudenciasResponse>(
				_PesquisarIncidentesUniformizacaoJurisprudenciasResponse_QNAME,
				PesquisarIncidentesUniformizacaoJurisprudenciasResponse.class,
				null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link TipoIAC }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoIAC")
	public JAXBElement<TipoIAC> createTipoIAC(TipoIAC value) {
		// Like the other tipo* wrappers, this one is global: null scope with the service
		// namespace.
		return new JAXBElement<TipoIAC>(_TipoIAC_QNAME, TipoIAC.class, null,
				value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link EnviarIRDemandasRepetitivasResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIRDemandasRepetitivasResponse")
	public JAXBElement<EnviarIRDemandasRepetitivasResponse> createEnviarIRDemandasRepetitivasResponse(
			EnviarIRDemandasRepetitivasResponse value) {
		return new JAXBElement<EnviarIRDemandasRepetitivasResponse>(
				_EnviarIRDemandasRepetitivasResponse_QNAME,
				EnviarIRDemandasRepetitivasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarControversiasResponse}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarControversiasResponse")
	public JAXBElement<PesquisarControversiasResponse> createPesquisarControversiasResponse(
			PesquisarControversiasResponse value) {
		return new JAXBElement<PesquisarControversiasResponse>(
				_PesquisarControversiasResponse_QNAME,
				PesquisarControversiasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link EnviarIRDemandasRepetitivas}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarIRDemandasRepetitivas")
	public JAXBElement<EnviarIRDemandasRepetitivas> createEnviarIRDemandasRepetitivas(
			EnviarIRDemandasRepetitivas value) {
		return new JAXBElement<EnviarIRDemandasRepetitivas>(
				_EnviarIRDemandasRepetitivas_QNAME,
				EnviarIRDemandasRepetitivas.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarProcessosSobrestados}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarProcessosSobrestados")
	public JAXBElement<PesquisarProcessosSobrestados> createPesquisarProcessosSobrestados(
			PesquisarProcessosSobrestados value) {
		return new JAXBElement<PesquisarProcessosSobrestados>(
				_PesquisarProcessosSobrestados_QNAME,
				PesquisarProcessosSobrestados.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link PesquisarProcessosParadigmasResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "pesquisarProcessosParadigmasResponse")
	public JAXBElement<PesquisarProcessosParadigmasResponse> createPesquisarProcessosParadigmasResponse(
			PesquisarProcessosParadigmasResponse value) {
		return new JAXBElement<PesquisarProcessosParadigmasResponse>(
				_PesquisarProcessosParadigmasResponse_QNAME,
				PesquisarProcessosParadigmasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link EnviarProcessosParadigmasResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "enviarProcessosParadigmasResponse")
	public JAXBElement<EnviarProcessosParadigmasResponse> createEnviarProcessosParadigmasResponse(
			EnviarProcessosParadigmasResponse value) {
		return new JAXBElement<EnviarProcessosParadigmasResponse>(
				_EnviarProcessosParadigmasResponse_QNAME,
				EnviarProcessosParadigmasResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link TipoIUJ }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "tipoIUJ")
	public JAXBElement<TipoIUJ> createTipoIUJ(TipoIUJ value) {
		return new JAXBElement<TipoIUJ>(_TipoIUJ_QNAME, TipoIUJ.class, null,
				value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link DesvincularProcessosSobrestadosResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "desvincularProcessosSobrestadosResponse")
	public JAXBElement<DesvincularProcessosSobrestadosResponse> createDesvincularProcessosSobrestadosResponse(
			DesvincularProcessosSobrestadosResponse value) {
		return new JAXBElement<DesvincularProcessosSobrestadosResponse>(
				_DesvincularProcessosSobrestadosResponse_QNAME,
				DesvincularProcessosSobrestadosResponse.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement }{@code <}
	 * {@link AlterarSituacaoGrupoRepresentativo }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://ws.bnpr.cnj.jus.br/", name = "alterarSituacaoGrupoRepresentativo")
	public JAXBElement<AlterarSituacaoGrupoRepresentativo> createAlterarSituacaoGrupoRepresentativo(
			AlterarSituacaoGrupoRepresentativo value) {
		// The alterarSituacao* request elements each have a matching *Response wrapper elsewhere
		// in this class. Both halves of a pair must be kept when one is changed.
		return new JAXBElement<AlterarSituacaoGrupoRepresentativo>(
				_AlterarSituacaoGrupoRepresentativo_QNAME,
				AlterarSituacaoGrupoRepresentativo.class, null, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link String}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "referenciasLegislativas", scope = TipoPrecedenteRepetitivo1.class)
	public JAXBElement<String> createTipoPrecedenteRepetitivo1ReferenciasLegislativas(
			String value) {
		// The third constructor argument is the scope class, and it must match the scope attribute
		// of the @XmlElementDecl above. It binds the unqualified referenciasLegislativas element
		// to TipoPrecedenteRepetitivo1, so a child with the same local name under another type is
		// not resolved to this declaration. Passing null here would make it a global element,
		// which the annotation does not declare.
		return new JAXBElement<String>(
				_TipoPrecedenteRepetitivo1ReferenciasLegislativas_QNAME,
				String.class, TipoPrecedenteRepetitivo1.class, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link String}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "julgadoAplicadaTese", scope = TipoProcessoSobrestado.class)
	public JAXBElement<String> createTipoProcessoSobrestadoJulgadoAplicadaTese(
			String value) {
		// Scoped to TipoProcessoSobrestado, as are julgadoMerito and situacaoSobrestamento below.
		// Because all three share one scope and the empty namespace, their local names must stay
		// distinct. Two declarations with the same QName and scope would clash in the registry.
		return new JAXBElement<String>(
				_TipoProcessoSobrestadoJulgadoAplicadaTese_QNAME, String.class,
				TipoProcessoSobrestado.class, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link String}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "julgadoMerito", scope = TipoProcessoSobrestado.class)
	public JAXBElement<String> createTipoProcessoSobrestadoJulgadoMerito(
			String value) {
		// The value is wrapped in JAXBElement<String> rather than passed as a bare String so that
		// the element name and scope travel with the value. A null value makes JAXBElement report
		// itself as nil, so the element is written as xsi:nil rather than left out.
		return new JAXBElement<String>(
				_TipoProcessoSobrestadoJulgadoMerito_QNAME, String.class,
				TipoProcessoSobrestado.class, value);
	}

	/**
	 * Create an instance of
	 * {@link JAXBElement}{@code <}{@link String}{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "situacaoSobrestamento", scope = TipoProcessoSobrestado.class)
	public JAXBElement<String> createTipoProcessoSobrestadoSituacaoSobrestamento(
			String value) {
		// The QName, the declared type String.class and the scope class must agree with the
		// annotation's namespace "", its name and its scope. Changing only one of them makes the
		// marshalled element differ from what unmarshalling maps back to this declaration.
		return new JAXBElement<String>(
				_TipoProcessoSobrestadoSituacaoSobrestamento_QNAME,
				String.class, TipoProcessoSobrestado.class, value);
	}

}

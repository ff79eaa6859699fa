/*
 * Declares the client-side contract for a SOAP web service: each abstract method is one remote
 * operation, and the JAX-WS runtime builds a proxy that implements it, obtained from
 * BnprTribunaisWS_Service. On each call the proxy marshals the arguments into the request wrapper
 * element, sends it, and unmarshals the reply element named resposta into the declared return
 * type. By name, the operations form groups: enviar operations send lists of records, pesquisar
 * operations query by identifiers and a pagina number, alterarSituacao and desvincular operations
 * change or remove existing entries, and detalharPrecedenteRepetitivo fetches one item. The
 * interface holds no state, so every call is an independent request.
 */
package br.jus.cnj.bnpr;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The target namespace here is repeated in every RequestWrapper and ResponseWrapper and in the
 * service and port QNames, so changing it in one place alone leaves them out of step. XmlSeeAlso
 * adds ObjectFactory to the JAXB context so the types it references are known when marshalling. As
 * with any JAX-WS proxy, transport or SOAP failures surface as runtime exceptions, since no
 * checked exceptions are declared.
 */
@WebService(targetNamespace = "http://ws.bnpr.cnj.jus.br/", name = "BnprTribunaisWS")
@XmlSeeAlso({ObjectFactory.class})
public interface BnprTribunaisWS {

    // Sends a desvincularProcessosParadigmas element holding numero, tipo and the
    // processosParadigmas list in the order fixed by that wrapper's propOrder. The wrapper's
    // schema makes all three optional, so a null argument is left out of the message rather than
    // sent empty. Parameters use an empty namespace and travel as unqualified child elements. The
    // reply is read as a TipoResposta.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "desvincularProcessosParadigmas", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DesvincularProcessosParadigmas")
    @ResponseWrapper(localName = "desvincularProcessosParadigmasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DesvincularProcessosParadigmasResponse")
    public TipoResposta desvincularProcessosParadigmas(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "processosParadigmas", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoProcessoParadigma> processosParadigmas
    );

    // Takes numero, siglaOrgao and pagina as boxed types, so any of them may be passed as null,
    // and returns a TipoRespostaRG. The same three-parameter search shape recurs in
    // pesquisarGruposRepresentativos, pesquisarControversias,
    // pesquisarIncidentesUniformizacaoJurisprudencias and pesquisarRecursosRepetitivos, each with
    // its own response type.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarRepercussaoGeral", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarRepercussaoGeral")
    @ResponseWrapper(localName = "pesquisarRepercussaoGeralResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarRepercussaoGeralResponse")
    public TipoRespostaRG pesquisarRepercussaoGeral(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Sends every TipoGR item of the list in one request and gets back the plain TipoResposta. The
    // list is the only argument, so an empty list produces a request element with no children.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarGruposRepresentativos", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarGruposRepresentativos")
    @ResponseWrapper(localName = "enviarGruposRepresentativosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarGruposRepresentativosResponse")
    public TipoResposta enviarGruposRepresentativos(
        @WebParam(name = "gruposRepresentativos", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoGR> gruposRepresentativos
    );

    // Same search parameters as pesquisarRepercussaoGeral, but the reply is unmarshalled into
    // TipoRespostaGR. The pagina value is passed through as given; how pages are counted is
    // decided by the server, not here.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarGruposRepresentativos", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarGruposRepresentativos")
    @ResponseWrapper(localName = "pesquisarGruposRepresentativosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarGruposRepresentativosResponse")
    public TipoRespostaGR pesquisarGruposRepresentativos(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Sends a list of TipoIAC records. Unlike enviarGruposRepresentativos, the reply type is
    // TipoRespostaGuardarPrecedentesRepetitivos, which this operation shares with
    // enviarIncidentesUniformizacaoJurisprudencias and enviarIRDemandasRepetitivas, so code
    // reading these replies can handle all three the same way.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarIncidentesAssuncaoCompetencias", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIncidentesAssuncaoCompetencias")
    @ResponseWrapper(localName = "enviarIncidentesAssuncaoCompetenciasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIncidentesAssuncaoCompetenciasResponse")
    public TipoRespostaGuardarPrecedentesRepetitivos enviarIncidentesAssuncaoCompetencias(
        @WebParam(name = "incidentesAssuncaoCompetencias", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoIAC> incidentesAssuncaoCompetencias
    );

    // Updates the situacao of the entry identified by numero. Every alterarSituacao operation has
    // its own situacao type, here TipoSituacaoIUJ, so the compiler stops a value of one kind from
    // being passed to another operation.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "alterarSituacaoIncidenteUniformizacaoJurisprudencia", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIncidenteUniformizacaoJurisprudencia")
    @ResponseWrapper(localName = "alterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIncidenteUniformizacaoJurisprudenciaResponse")
    public TipoResposta alterarSituacaoIncidenteUniformizacaoJurisprudencia(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "situacao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSituacaoIUJ situacao
    );

    // Same three-parameter search shape, answered with TipoRespostaCT. The request element name
    // and its wrapper class both come from RequestWrapper, so renaming either requires the
    // generated class and the annotation to change together.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarControversias", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarControversias")
    @ResponseWrapper(localName = "pesquisarControversiasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarControversiasResponse")
    public TipoRespostaCT pesquisarControversias(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Counterpart of alterarSituacaoIncidenteUniformizacaoJurisprudencia: numero selects the entry
    // and situacao uses the TipoSituacaoIAC type.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "alterarSituacaoIncidenteAssuncaoCompetencia", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIncidenteAssuncaoCompetencia")
    @ResponseWrapper(localName = "alterarSituacaoIncidenteAssuncaoCompetenciaResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIncidenteAssuncaoCompetenciaResponse")
    public TipoResposta alterarSituacaoIncidenteAssuncaoCompetencia(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "situacao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSituacaoIAC situacao
    );

    // Sends a list of TipoIUJ records and receives TipoRespostaGuardarPrecedentesRepetitivos. On
    // the wire the list goes under the element name set in WebParam,
    // incidentesAssuncaoCompetencias, not under the Java parameter name, so the wrapper class and
    // the server see that element name.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarIncidentesUniformizacaoJurisprudencias", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIncidentesUniformizacaoJurisprudencias")
    @ResponseWrapper(localName = "enviarIncidentesUniformizacaoJurisprudenciasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIncidentesUniformizacaoJurisprudenciasResponse")
    public TipoRespostaGuardarPrecedentesRepetitivos enviarIncidentesUniformizacaoJurisprudencias(
        @WebParam(name = "incidentesAssuncaoCompetencias", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoIUJ> incidentesUniformizacaoJurisprudencias
    );

    // Search with numero, siglaOrgao and pagina, replying with TipoRespostaIUJ. Unlike the IAC and
    // IRDR searches, it takes no nut argument.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarIncidentesUniformizacaoJurisprudencias", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIncidentesUniformizacaoJurisprudencias")
    @ResponseWrapper(localName = "pesquisarIncidentesUniformizacaoJurisprudenciasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIncidentesUniformizacaoJurisprudenciasResponse")
    public TipoRespostaIUJ pesquisarIncidentesUniformizacaoJurisprudencias(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Sends a list of TipoProcessoSobrestado entries together with numero, tipo and siglaOrgao.
    // desvincularProcessosSobrestados takes exactly the same four parameters, so the two
    // operations match in shape. The paradigm counterparts, by contrast, carry no siglaOrgao.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarProcessosSobrestados", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarProcessosSobrestados")
    @ResponseWrapper(localName = "enviarProcessosSobrestadosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarProcessosSobrestadosResponse")
    public TipoResposta enviarProcessosSobrestados(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "processosSobrestados", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoProcessoSobrestado> processosSobrestados
    );

    // The widest search, with numero, tipo, siglaOrgao, numeroProcesso and pagina, answered with
    // TipoRespostaPesquisaParadigma. numeroProcesso is a plain String, so no format check is made
    // on this side before it is sent.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarProcessosParadigmas", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarProcessosParadigmas")
    @ResponseWrapper(localName = "pesquisarProcessosParadigmasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarProcessosParadigmasResponse")
    public TipoRespostaPesquisaParadigma pesquisarProcessosParadigmas(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "numeroProcesso", targetNamespace = "")
        java.lang.String numeroProcesso,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Sends TipoIRDR records and shares its reply type with the other two incident submissions.
    // The element name iRDemandasRepetitivas must keep its exact casing, because XML element names
    // are case-sensitive.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarIRDemandasRepetitivas", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIRDemandasRepetitivas")
    @ResponseWrapper(localName = "enviarIRDemandasRepetitivasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarIRDemandasRepetitivasResponse")
    public TipoRespostaGuardarPrecedentesRepetitivos enviarIRDemandasRepetitivas(
        @WebParam(name = "iRDemandasRepetitivas", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoIRDR> iRDemandasRepetitivas
    );

    // Takes the same numero, tipo and processosParadigmas parameters as
    // desvincularProcessosParadigmas and returns the plain TipoResposta.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "enviarProcessosParadigmas", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarProcessosParadigmas")
    @ResponseWrapper(localName = "enviarProcessosParadigmasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.EnviarProcessosParadigmasResponse")
    public TipoResposta enviarProcessosParadigmas(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "processosParadigmas", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoProcessoParadigma> processosParadigmas
    );

    // Adds a String nut as the first parameter ahead of the usual numero, siglaOrgao and pagina;
    // the reply is TipoRespostaIRDR. pesquisarIncidentesAssuncaoCompetencias has the same
    // four-parameter shape.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarIRDemandasRepetitivas", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIRDemandasRepetitivas")
    @ResponseWrapper(localName = "pesquisarIRDemandasRepetitivasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIRDemandasRepetitivasResponse")
    public TipoRespostaIRDR pesquisarIRDemandasRepetitivas(
        @WebParam(name = "nut", targetNamespace = "")
        java.lang.String nut,
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Same five parameters as pesquisarProcessosParadigmas, but the reply is unmarshalled into
    // TipoRespostaPesquisaPS.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarProcessosSobrestados", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarProcessosSobrestados")
    @ResponseWrapper(localName = "pesquisarProcessosSobrestadosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarProcessosSobrestadosResponse")
    public TipoRespostaPesquisaPS pesquisarProcessosSobrestados(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "numeroProcesso", targetNamespace = "")
        java.lang.String numeroProcesso,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Three-parameter search returning TipoRespostaRG's sibling type TipoRespostaRR.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarRecursosRepetitivos", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarRecursosRepetitivos")
    @ResponseWrapper(localName = "pesquisarRecursosRepetitivosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarRecursosRepetitivosResponse")
    public TipoRespostaRR pesquisarRecursosRepetitivos(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Mirrors enviarProcessosSobrestados parameter for parameter, with the same numero, tipo,
    // siglaOrgao and list, and returns the plain TipoResposta.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "desvincularProcessosSobrestados", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DesvincularProcessosSobrestados")
    @ResponseWrapper(localName = "desvincularProcessosSobrestadosResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DesvincularProcessosSobrestadosResponse")
    public TipoResposta desvincularProcessosSobrestados(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "processosSobrestados", targetNamespace = "")
        java.util.List<br.jus.cnj.bnpr.TipoProcessoSobrestado> processosSobrestados
    );

    // Takes nut first, like pesquisarIRDemandasRepetitivas, and replies with TipoRespostaIAC.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "pesquisarIncidentesAssuncaoCompetencias", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIncidentesAssuncaoCompetencias")
    @ResponseWrapper(localName = "pesquisarIncidentesAssuncaoCompetenciasResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.PesquisarIncidentesAssuncaoCompetenciasResponse")
    public TipoRespostaIAC pesquisarIncidentesAssuncaoCompetencias(
        @WebParam(name = "nut", targetNamespace = "")
        java.lang.String nut,
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao,
        @WebParam(name = "pagina", targetNamespace = "")
        java.lang.Integer pagina
    );

    // Identifies a single entry by numero, tipo and siglaOrgao and takes no pagina, returning a
    // TipoRespostaDetalhePR instead of a paged search result.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "detalharPrecedenteRepetitivo", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DetalharPrecedenteRepetitivo")
    @ResponseWrapper(localName = "detalharPrecedenteRepetitivoResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.DetalharPrecedenteRepetitivoResponse")
    public TipoRespostaDetalhePR detalharPrecedenteRepetitivo(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "tipo", targetNamespace = "")
        br.jus.cnj.bnpr.TipoTipoPR tipo,
        @WebParam(name = "siglaOrgao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSiglaOrgao siglaOrgao
    );

    // Updates the situacao of the entry given by numero, using the TipoSituacaoIRDR type.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "alterarSituacaoIRDemandaRepetitiva", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIRDemandaRepetitiva")
    @ResponseWrapper(localName = "alterarSituacaoIRDemandaRepetitivaResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoIRDemandaRepetitivaResponse")
    public TipoResposta alterarSituacaoIRDemandaRepetitiva(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "situacao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSituacaoIRDR situacao
    );

    // Updates the situacao of the entry given by numero, using the TipoSituacaoGR type.
    @WebMethod
    @WebResult(name = "resposta", targetNamespace = "")
    @RequestWrapper(localName = "alterarSituacaoGrupoRepresentativo", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoGrupoRepresentativo")
    @ResponseWrapper(localName = "alterarSituacaoGrupoRepresentativoResponse", targetNamespace = "http://ws.bnpr.cnj.jus.br/", className = "br.jus.cnj.bnpr.AlterarSituacaoGrupoRepresentativoResponse")
    public TipoResposta alterarSituacaoGrupoRepresentativo(
        @WebParam(name = "numero", targetNamespace = "")
        java.lang.Long numero,
        @WebParam(name = "situacao", targetNamespace = "")
        br.jus.cnj.bnpr.TipoSituacaoGR situacao
    );
}

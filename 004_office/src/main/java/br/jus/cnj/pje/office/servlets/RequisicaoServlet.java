/*
 * Answers local HTTP requests for PJe Office. Requests from other hosts get 401. A recognised
 * Origin is echoed for CORS, and OPTIONS preflights are answered directly. All other requests hand
 * the query string and the flattened headers to PjeOffice.executarRequisicao and return its bytes
 * with status 200.
 */
package br.jus.cnj.pje.office.servlets;

import br.jus.cnj.pje.office.PJeOffice;

import com.github.jsign.util.StringUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Servlet de requisições ao PJe Office.
 * <p>
 * Responsável pelo recebimento das requisições do <b>PJe</b> e encaminhamento
 * ao PJeOffice.
 * </p>
 * <p>
 * Apenas requisições originadas da máquina local são aceitas; as demais
 * recebem o código 401.
 * </p>
 */
public class RequisicaoServlet implements HttpHandler {

    /**
     * Módulo principal.
     */
	private PJeOffice pjeOffice;
    
    /**
     * Construtor.
     */
    public RequisicaoServlet(PJeOffice pjeOffice) {
        this.pjeOffice = pjeOffice;
    }

    /**
     * Collapses each multi-valued header into one comma-joined string, because PJeOffice receives
     * headers as a plain String map.
     */
    private HashMap<String, String> getHeaders(HttpExchange httpExchange) {
        Headers requestHeaders = httpExchange.getRequestHeaders();
        Set<Map.Entry<String, List<String>>> entrySet = requestHeaders.entrySet();
        HashMap<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            headers.put(entry.getKey(), StringUtils.join(entry.getValue(), ","));
        }

        return headers;
    }

    /**
     * Compares literal text only, so the loopback address must arrive in exactly one of these two
     * spellings.
     */
    private static boolean isLocalHost(String ip) {
        return "0:0:0:0:0:0:0:1".equals(ip) || "127.0.0.1".equals(ip);
    }

    @Override
    public void handle(HttpExchange httpExchange) throws IOException {
        String query = httpExchange.getRequestURI().getQuery();
        String remote = httpExchange.getRemoteAddress().getAddress().getHostAddress().trim();
        if (!isLocalHost(remote)) {
            httpExchange.sendResponseHeaders(401, 0L);
            httpExchange.close();
            return;
        }

        
        // When the request has no Origin header, the lookup yields null and that null is what
        // isOrigemAutorizada receives.
        if (pjeOffice.isOrigemAutorizada(getHeaders(httpExchange).get("Origin"))) {
        	httpExchange.getResponseHeaders().add("Access-Control-Allow-Origin", getHeaders(httpExchange).get("Origin"));
        }
        
        if (httpExchange.getRequestMethod().equalsIgnoreCase("OPTIONS")) {
            httpExchange.getResponseHeaders().add("Access-Control-Allow-Methods", "GET, OPTIONS, POST");
            httpExchange.getResponseHeaders().add("Access-Control-Allow-Private-Network", "true");
            // A length of -1 tells the exchange that the 204 reply carries no body.
            httpExchange.sendResponseHeaders(204, -1L);
            return;
        }
        // getQuery returns null when the URI has no query string, and that null is passed on as
        // is.
        byte[] imgResposta = pjeOffice.executarRequisicao(query, getHeaders(httpExchange));
      
        try {
            httpExchange.sendResponseHeaders(200, imgResposta.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is written after the headers are sent, then the stream and the exchange are
        // closed.
        OutputStream os = httpExchange.getResponseBody();
        os.write(imgResposta);
        os.flush();
        os.close();
        httpExchange.close();
    }
}

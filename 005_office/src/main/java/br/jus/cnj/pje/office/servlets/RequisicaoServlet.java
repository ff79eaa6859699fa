/*
 * Answers each HTTP request by passing the query string and a flattened copy of the headers to
 * PJeOffice and writing the returned bytes back with status 200. The request's Origin is echoed in
 * Access-Control-Allow-Origin only when PJeOffice accepts it.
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

public class RequisicaoServlet implements HttpHandler {

	private PJeOffice pjeOffice;

	public RequisicaoServlet(PJeOffice pjeOffice) {
		this.pjeOffice = pjeOffice;
	}

	private HashMap<String, String> getHeaders(HttpExchange httpExchange) {
		Headers requestHeaders = httpExchange.getRequestHeaders();
		Set<Map.Entry<String, List<String>>> entrySet = requestHeaders.entrySet();
		HashMap<String, String> headers = new HashMap<>();
		for (Map.Entry<String, List<String>> entry : entrySet) {
			// Repeated values of one header are joined with commas, so each key maps to a single
			// string; Headers normalizes key case, which lets handle look up Origin directly.
			headers.put(entry.getKey(), StringUtils.join(entry.getValue(), ","));
		}
		return headers;
	}

	@Override
	public void handle(HttpExchange httpExchange) throws IOException {
		String query = httpExchange.getRequestURI().getQuery();
		byte[] imgResposta = pjeOffice.executarRequisicao(query, getHeaders(httpExchange));
		if (pjeOffice.isOrigemAutorizada(getHeaders(httpExchange).get("Origin"))) {
			httpExchange.getResponseHeaders().add("Access-Control-Allow-Origin", getHeaders(httpExchange).get("Origin"));
		}
		
		try {
			// Headers must be added before this call, and a length of zero makes HttpExchange use
			// chunked encoding.
			httpExchange.sendResponseHeaders(200, imgResposta.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OutputStream os = httpExchange.getResponseBody();
		os.write(imgResposta);
		os.flush();
		os.close();
		httpExchange.close();		
	}
}

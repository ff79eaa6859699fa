/*
 * Starts and stops the local HttpServer, which passes every request under the context to a
 * RequisicaoServlet bound to the PJeOffice.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.servlets.RequisicaoServlet;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Servidor web local que recebe as requisições do PJe.
 */
public class ServidorWebManager extends BaseManager {

	private HttpServer httpServer;

	public ServidorWebManager(Manager manager) {
		super(manager);
	}

	public void iniciarServidorWeb(PJeOffice pjeOffice, int porta, String contexto) throws IOException {
		// InetSocketAddress(port) binds the wildcard address, so the port listens on every local
		// interface; a backlog of 0 leaves the system default.
		httpServer = HttpServer.create(new InetSocketAddress(porta), 0);
		httpServer.createContext(contexto, new RequisicaoServlet(pjeOffice));
		httpServer.start();
		getManager().getLogProgresso().printLog("Servidor web iniciado na porta " + porta + ", contexto " + contexto);
	}

	public void pararServidorWeb() {
		if (httpServer != null) {
			httpServer.stop(0);
			httpServer = null;
		}
	}
}

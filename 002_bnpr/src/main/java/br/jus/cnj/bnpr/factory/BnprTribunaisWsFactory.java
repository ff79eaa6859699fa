/*
 * Keeps one shared BnprTribunaisWS port, created lazily from a WSDL URL and reused until dispose
 * clears it. On creation it sends a probe POST to the port's endpoint address without following
 * redirects. On a 301 or 302 it rewrites the endpoint to the Location header, so later calls go
 * straight to the target. A static initializer installs a JVM-wide Authenticator that returns the
 * username and password from PropertiesUtil when a connection requests credentials. getInstance
 * and dispose are synchronized on the class, so they never interleave.
 */
package br.jus.cnj.bnpr.factory;

import br.jus.cnj.bnpr.BnprTribunaisWS;
import br.jus.cnj.bnpr.BnprTribunaisWS_Service;
import br.jus.cnj.bnpr.util.PropertiesUtil;

import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;

import javax.xml.ws.BindingProvider;

/**
 * Inicializador unitário da interface para o serviço BNPR Tribunais.
 * 
 * @see {@link BnprTribunaisWS}
 */
public class BnprTribunaisWsFactory {

	/**
	 * Null means no port exists yet; getInstance fills it, and both its error path and dispose
	 * reset it.
	 */
	private static BnprTribunaisWS port = null;
	
	private static int HTTP_301_MOVED_PERMANENTLY = 301;
	private static int HTTP_302_MOVED_TEMPORARILY = 302;
	
	static {
		Authenticator.setDefault(new Authenticator() {
		    @Override
		    protected PasswordAuthentication getPasswordAuthentication() {
		        return new PasswordAuthentication(PropertiesUtil.getUsername(),
		        		PropertiesUtil.getPassword().toCharArray());
		    }
		});
	}

	public synchronized static BnprTribunaisWS getInstance(URL wsdlLocation) throws Exception {
		if (port == null) {
			BnprTribunaisWS_Service service = new BnprTribunaisWS_Service(wsdlLocation);
			port = service.getBnprTribunaisWSPort();

			BindingProvider bindingProvider = (BindingProvider) port;
			HttpURLConnection connection = null;
			try {
				URL url = new URL((String) bindingProvider.getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY));
				connection = (HttpURLConnection) url.openConnection();
	            // Redirects must not be followed automatically, so the 301 or 302 status and its
	            // Location header can be read here.
	            connection.setInstanceFollowRedirects(false);
	            connection.setRequestMethod("POST");
	            connection.setRequestProperty("Content-Type", "text/html; charset='UTF-8'");
	            connection.setDoOutput(true);
	            // Segue o redirecionamento do endereço do serviço, se houver
	            if (connection.getResponseCode() == HTTP_301_MOVED_PERMANENTLY || connection.getResponseCode() == HTTP_302_MOVED_TEMPORARILY) {
	                String redirectToUrl = connection.getHeaderField("location");
	                bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, redirectToUrl);
	            }
			} catch (Exception e) {
				// Resetting before rethrowing keeps a half-configured port from being returned, so
				// the next call retries creation.
				port = null;
				throw new Exception("Não foi possível conectar no serviço BnprTribunaisWS em " + wsdlLocation.toString(), e);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		return port;
	}

	public synchronized static void dispose() {
		port = null;
	}
}

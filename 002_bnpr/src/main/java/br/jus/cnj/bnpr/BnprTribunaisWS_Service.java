/*
 * Creates JAX-WS proxies for the BnprTribunaisWS interface. The default WSDL address is read once,
 * when the class loads, from PropertiesUtil.getUrl(). The constructors without a URL use that
 * address, while the others take the location, and optionally the service QName, from the caller.
 */
package br.jus.cnj.bnpr;

import br.jus.cnj.bnpr.util.PropertiesUtil;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "bnprTribunaisWS",
                  targetNamespace = "http://ws.bnpr.cnj.jus.br/",
                  wsdlLocation = "${ws.bnprtribunais.url}")
public class BnprTribunaisWS_Service extends Service {

    private final static URL BNPRTRIBUNAISWS_WSDL_LOCATION;

    private final static WebServiceException BNPRTRIBUNAISWS_EXCEPTION;
    private final static QName BNPRTRIBUNAISWS_QNAME = new QName("http://ws.bnpr.cnj.jus.br/", "bnprTribunaisWS");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // A malformed address does not fail class loading: the error is kept in
            // BNPRTRIBUNAISWS_EXCEPTION and raised only when a constructor without a URL runs, so
            // the constructors that take a URL still work.
            url = new URL(PropertiesUtil.getUrl());
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        BNPRTRIBUNAISWS_WSDL_LOCATION = url;
        BNPRTRIBUNAISWS_EXCEPTION = e;
    }

    public BnprTribunaisWS_Service() {
        super(__getWsdlLocation(), BNPRTRIBUNAISWS_QNAME);
    }

    public BnprTribunaisWS_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), BNPRTRIBUNAISWS_QNAME, features);
    }

    /**
     * Ignores the stored location, so it works even when the configured address could not be
     * parsed.
     */
    public BnprTribunaisWS_Service(URL wsdlLocation) {
        super(wsdlLocation, BNPRTRIBUNAISWS_QNAME);
    }

    public BnprTribunaisWS_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, BNPRTRIBUNAISWS_QNAME, features);
    }

    public BnprTribunaisWS_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BnprTribunaisWS_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns BnprTribunaisWS
     */
    @WebEndpoint(name = "bnprTribunaisWSPort")
    public BnprTribunaisWS getBnprTribunaisWSPort() {
        // Each call asks the runtime for a new proxy bound to the port named bnprTribunaisWSPort,
        // which has to exist in the WSDL under this namespace.
        return super.getPort(new QName("http://ws.bnpr.cnj.jus.br/", "bnprTribunaisWSPort"), BnprTribunaisWS.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BnprTribunaisWS
     */
    @WebEndpoint(name = "bnprTribunaisWSPort")
    public BnprTribunaisWS getBnprTribunaisWSPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.bnpr.cnj.jus.br/", "bnprTribunaisWSPort"), BnprTribunaisWS.class, features);
    }

    private static URL __getWsdlLocation() {
        // Every call rethrows the same exception instance, which keeps the original
        // MalformedURLException as its cause.
        if (BNPRTRIBUNAISWS_EXCEPTION!= null) {
            throw BNPRTRIBUNAISWS_EXCEPTION;
        }
        return BNPRTRIBUNAISWS_WSDL_LOCATION;
    }

}

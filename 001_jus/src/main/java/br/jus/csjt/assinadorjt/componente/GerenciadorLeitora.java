/*
 * Loads a PKCS#11 library through the JDK's internal PKCS11 wrapper class, called entirely by
 * reflection, and lists the smart-card slots that hold an initialised token, each with its
 * end-entity certificates. Construction must run in a fixed order: the wrapper class is resolved
 * first, then the driver library is loaded into p11, and only then can slot, token and object
 * functions be called on it. For each slot, a session is opened, certificate objects are searched,
 * and their label and encoded value are read. The parsed X.509 certificates are then filtered to
 * non-CA ones, each sharing a chain ordered by Util. validarPin reuses the same session helpers to
 * test a PIN by logging in and out.
 */
package br.jus.csjt.assinadorjt.componente;

import br.jus.csjt.assinadorjt.exception.AssinadorException;
import br.jus.csjt.assinadorjt.exception.ConfiguracaoLeitoraException;
import br.jus.csjt.assinadorjt.exception.TokenAusenteException;
import br.jus.csjt.assinadorjt.pojo.Certificado;
import br.jus.csjt.assinadorjt.pojo.InformacaoLeitora;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_NOTIFY;
import sun.security.pkcs11.wrapper.CK_SLOT_INFO;
import sun.security.pkcs11.wrapper.CK_TOKEN_INFO;

/**
 * Classe que encapsula a interface com o SmartCard.
 *
 */
public class GerenciadorLeitora {

    /**
     * Static logger shared by all instances; the constructor logs the provider name and driver
     * path at trace level.
     */
    static final Logger log = Logger.getLogger(GerenciadorLeitora.class);

    /**
     * Resolved by name at run time, and every native function below is then looked up by its
     * PKCS#11 name on this class rather than called directly.
     */
    private static final String PKCS11_CLASS = "sun.security.pkcs11.wrapper.PKCS11";

    /**
     * Filled only in the constructor, and only with slots whose token passed the flag check;
     * callers see it through the read-only view from getInformacoesLeitora.
     */
    private final List<InformacaoLeitora> slots = new ArrayList<>();
    /**
     * Set by inicializarClasseP11; every reflective lookup depends on it, so it must be assigned
     * before inicializarObjetoP11 or any native call runs.
     */
    private Class<? extends Object> p11Class;
    /**
     * The wrapper instance bound to the loaded driver library; it is the target object of every
     * reflective invoke except the static getInstance.
     */
    private Object p11;
    private String nomeProvider;
    private String driver;

    /**
     * Construtor da classe.
     *
     * @param nomeProvider
     * @param driver
     * @throws ConfiguracaoLeitoraException
     * @throws TokenAusenteException
     * @throws AssinadorException
     * @throws CertificateException
     */
    public GerenciadorLeitora(String nomeProvider, String driver) throws ConfiguracaoLeitoraException, TokenAusenteException, AssinadorException, CertificateException {
        log.trace("Entrou em GerenciadorLeitora(" + nomeProvider + ", " + driver + ")");

        log.debug("Carregar classe PKCS11");
        // Must come before inicializarObjetoP11, which looks up getInstance on p11Class.
        inicializarClasseP11();

        log.debug("Carregar driver");
        inicializarObjetoP11(driver);

        // Stored only after the library has loaded; equals and hashCode compare just these two
        // fields.
        this.nomeProvider = nomeProvider;
        this.driver = driver;

        log.debug("Obter lista de slots");
        // Passing true to C_GetSlotList returns only slots with a token present, so a reader with
        // no card contributes nothing and no reader at all gives length zero.
        long[] currentSlots = getSlots();
        log.trace("Slots encontrados: " + currentSlots.length);

        // With no token in any slot, construction fails with TokenAusenteException instead of
        // producing a manager with an empty list.
        if (currentSlots.length == 0) {
            throw new TokenAusenteException();
        }

        log.debug("Criar leitoras");
        for (long slot : currentSlots) {
            log.debug("Criar leitora para slot " + slot);
            // Each InformacaoLeitora keeps a reference to this manager and its slot id;
            // recarregarInfo fills it with slot and token info before getFlags is read.
            InformacaoLeitora slotInfo = new InformacaoLeitora(this, slot);
            recarregarInfo(slotInfo, slot);
            // A token present but not initialised (CKF_TOKEN_INITIALIZED unset) opens no session.
            if ((slotInfo.getFlags() & 0x400L) == 0) {
                continue;
            }
            log.debug("Procurar certificados presentes");
            // Opens and closes its own session for this slot; any exception here propagates and
            // aborts the whole constructor, including slots not yet visited.
            slotInfo.setCertificados(encontrarCertificadosFinais(slotInfo));

            // Only slots reaching this line are listed, so a slot skipped by the flag check is
            // invisible to callers even though a token was present.
            slots.add(slotInfo);
        }
    }

    /**
     * Recarregar informações de uma leitora.
     *
     * @param slotInfo
     * @param slot
     * @throws ConfiguracaoLeitoraException
     */
    public final void recarregarInfo(InformacaoLeitora slotInfo, long slot) throws ConfiguracaoLeitoraException {
        // Slot info is added before token info, both from fresh native calls, so calling this
        // again refreshes the object with the card's current state; it is final because the
        // constructor calls it.
        log.debug("Obter informação do slot");
        slotInfo.add(getSlotInfo(slot));

        log.debug("Obter informações do token");
        slotInfo.add(getTokenInfo(slot));
    }

    /**
     * Recuperar a classe PKCS11.
     *
     * @throws ConfiguracaoLeitoraException
     */
    private void inicializarClasseP11() throws ConfiguracaoLeitoraException {
        try {
            // The cast is needed because Class.forName returns Class<?>; a missing class becomes
            // ConfiguracaoLeitoraException with the original cause kept.
            p11Class = (Class<? extends Object>) Class.forName(PKCS11_CLASS);
        } catch (ClassNotFoundException e) {
            log.error("Erro ao carregar a classe PKCS11", e);
            throw new ConfiguracaoLeitoraException("Classe " + PKCS11_CLASS + " não encontrada.", e);
        }
    }

    /**
     * Carregar o objeto P11.
     *
     * @param driver
     * @throws ConfiguracaoLeitoraException
     */
    private void inicializarObjetoP11(String driver) throws ConfiguracaoLeitoraException {
        try {
            // getInstance takes the library path, the name of the entry function, an
            // initialization-arguments object and a boolean; the arguments class is loaded by name
            // only to build the parameter signature.
            Method getInstanceMethod = p11Class.getDeclaredMethod("getInstance", String.class, String.class, Class.forName("sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS"), boolean.class);
            // getInstance is static, so the invoke target is null; C_GetFunctionList is the
            // standard PKCS#11 entry point that hands out the library's function table.
            p11 = getInstanceMethod.invoke(null, driver, "C_GetFunctionList", null, false);
        } catch (NoSuchMethodException e) {
            log.error("Erro ao inicializar objeto PKCS11", e);
            throw new ConfiguracaoLeitoraException("Método 'getInstance' não encontrado na classe CK_C_INITIALIZE_ARGS.", e);
        } catch (SecurityException e) {
            log.error("Erro ao inicializar objeto PKCS11", e);
            throw new ConfiguracaoLeitoraException("Acesso negado ao método 'getInstance'", e);
        } catch (ClassNotFoundException e) {
            log.error("Erro ao inicializar objeto PKCS11", e);
            throw new ConfiguracaoLeitoraException("Classe CK_C_INITIALIZE_ARGS não foi encontrada.", e);
        } catch (IllegalAccessException e) {
            log.error("Erro ao inicializar objeto PKCS11", e);
            throw new ConfiguracaoLeitoraException("Método 'getInstance' não está acessível.", e);
        } catch (IllegalArgumentException | InvocationTargetException e) {
            log.error("Erro ao inicializar objeto PKCS11", e);
            throw new ConfiguracaoLeitoraException("Argumentos inválidos enviados ao método 'getInstance'", e);
        }
    }

    /**
     * Obter slots.
     *
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    private long[] getSlots() throws ConfiguracaoLeitoraException {
        try {
            // The method is resolved by name on every call and nothing is cached, so each native
            // call pays a reflective lookup.
            Method metodo = p11Class.getDeclaredMethod("C_GetSlotList", boolean.class);
            return (long[]) metodo.invoke(p11, true);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // tratarExcecaoReflection only builds the exception and this method throws it, which
            // lets the compiler see that no path falls through without a return.
            throw tratarExcecaoReflection(e, "C_GetSlotList");
        }
    }

    /**
     * Obter informação de um slot.
     *
     * @param slot
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    private CK_SLOT_INFO getSlotInfo(long slot) throws ConfiguracaoLeitoraException {
        try {
            Method metodo = p11Class.getDeclaredMethod("C_GetSlotInfo", long.class);
            return (CK_SLOT_INFO) metodo.invoke(p11, slot);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_GetSlotInfo");
        }
    }

    /**
     * Obter informação de um token.
     *
     * @param slot
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    private CK_TOKEN_INFO getTokenInfo(long slot) throws ConfiguracaoLeitoraException {
        try {
            Method getTokenInfoMethod = p11Class.getDeclaredMethod("C_GetTokenInfo", long.class);
            return (CK_TOKEN_INFO) getTokenInfoMethod.invoke(p11, slot);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_GetTokenInfo");
        }
    }

    /**
     * Obter sessão de comunicação com o driver.
     *
     * @param slotId
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    private long openSession(long slotId) throws ConfiguracaoLeitoraException {
        try {
            Method openSessionMethod = p11Class.getDeclaredMethod("C_OpenSession", long.class, long.class, Object.class, CK_NOTIFY.class);
            // Only CKF_SERIAL_SESSION is set and the read-write bit is not, so the session is
            // read-only; every caller in this class closes the returned handle in a finally block.
            return (long) openSessionMethod.invoke(p11, slotId, 4L /* CKF_SERIAL_SESSION */, null /* application */, null /* notify */);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_OpenSession");
        }
    }

    /**
     * Iniciar pesquisa por objetos.
     *
     * @param sessionId
     * @param template
     * @throws ConfiguracaoLeitoraException
     */
    private void findObjectsInit(long sessionId, CK_ATTRIBUTE[] template) throws ConfiguracaoLeitoraException {
        try {
            Method findObjectsInit = p11Class.getDeclaredMethod("C_FindObjectsInit", long.class, CK_ATTRIBUTE[].class);
            // PKCS#11 allows one active search per session, so callers pair this with
            // findObjectsFinal before reusing or closing the session.
            findObjectsInit.invoke(p11, sessionId, template);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_FindObjectsInit");
        }
    }

    /**
     * Obter elementos encontrados pela pesquisa iniciada com o findObjectsInit.
     *
     * @param sessionId
     * @param maxResult
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    private long[] findObjects(long sessionId, long maxResult) throws ConfiguracaoLeitoraException {
        try {
            Method findObjectsInit = p11Class.getDeclaredMethod("C_FindObjects", long.class, long.class);
            // Returns at most maxResult handles per call and an empty array once the search is
            // exhausted, which is what ends the caller's loop.
            return (long[]) (long[]) findObjectsInit.invoke(p11, sessionId, maxResult);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_FindObjects");
        }
    }

    /**
     * Encerrar pesquisa.
     *
     * @param sessionId
     * @throws ConfiguracaoLeitoraException
     */
    private void findObjectsFinal(long sessionId) throws ConfiguracaoLeitoraException {
        try {
            Method findObjectsInit = p11Class.getDeclaredMethod("C_FindObjectsFinal", long.class);
            findObjectsInit.invoke(p11, sessionId);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_FindObjectsFinal");
        }
    }

    /**
     * Fazer login.
     *
     * @param sessionId
     * @param pin
     * @throws ConfiguracaoLeitoraException
     */
    private void login(long sessionId, char[] pin) throws ConfiguracaoLeitoraException {
        try {
            Method login = p11Class.getDeclaredMethod("C_Login", long.class, long.class, char[].class);
            // Logs in as the normal user; a rejected PIN comes back from the library wrapped in
            // InvocationTargetException and leaves here as ConfiguracaoLeitoraException.
            login.invoke(p11, sessionId, 1L /* CKU_USER */, pin);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            throw tratarExcecaoReflection(ex, "C_Login");
        }
    }

    /**
     * Fazer logout.
     *
     * @param sessionId
     * @throws ConfiguracaoLeitoraException
     */
    private void logout(long sessionId) throws ConfiguracaoLeitoraException {
        try {
            Method logout = p11Class.getDeclaredMethod("C_Logout", long.class);
            logout.invoke(p11, sessionId);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            throw tratarExcecaoReflection(ex, "C_Logout");
        }
    }

    /**
     * Fechar sessão.
     *
     * @param sessionId
     * @throws ConfiguracaoLeitoraException
     */
    private void closeSession(long sessionId) throws ConfiguracaoLeitoraException {
        try {
            Method openSessionMethod = p11Class.getDeclaredMethod("C_CloseSession", long.class);
            openSessionMethod.invoke(p11, sessionId);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_CloseSession");
        }
    }

    /**
     * Obter informações de um objeto.
     *
     * @param sessionId
     * @param objectId
     * @param attrs
     * @throws ConfiguracaoLeitoraException
     */
    public void getAttributeValue(long sessionId, long objectId, CK_ATTRIBUTE[] attrs) throws ConfiguracaoLeitoraException {
        try {
            Method openSessionMethod = p11Class.getDeclaredMethod("C_GetAttributeValue", long.class, long.class, CK_ATTRIBUTE[].class);
            // Returns nothing; the wrapper writes each attribute's pValue into the passed array,
            // so callers read results from the same objects they passed in.
            openSessionMethod.invoke(p11, sessionId, objectId, attrs);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw tratarExcecaoReflection(e, "C_GetAttributeValue");
        }
    }

    /**
     * Lidar com erro na chamada por reflexão.
     *
     * @param e
     * @param nomeFuncao
     * @return
     */
    private ConfiguracaoLeitoraException tratarExcecaoReflection(Exception e, String nomeFuncao) {
        // Logs at error level for every failure, including a wrong PIN during validarPin, which
        // then adds its own warning.
        log.error("Erro ao chamar a função " + nomeFuncao, e);

        // The five caught reflection types map to four messages, with SecurityException and
        // IllegalAccessException sharing one; the last return covers any other Exception passed
        // in.
        if (e instanceof NoSuchMethodException) {
            return new ConfiguracaoLeitoraException("Método '" + nomeFuncao + "' não encontrado na classe PKCS11.", e);
        }

        if ((e instanceof SecurityException) || (e instanceof IllegalAccessException)) {
            return new ConfiguracaoLeitoraException("Acesso negado ao método '" + nomeFuncao + "'", e);
        }

        if (e instanceof IllegalArgumentException) {
            return new ConfiguracaoLeitoraException("Parâmetros incorretos na chamada do método '" + nomeFuncao + "'", e);
        }

        if (e instanceof InvocationTargetException) {
            return new ConfiguracaoLeitoraException("Método '" + nomeFuncao + "' lançou um erro.", e);
        }

        return new ConfiguracaoLeitoraException("Erro não determinado: " + e.getMessage(), e);
    }

    /**
     * Validar se o Pin corresponde ao smart card.
     *
     * @param leitora
     * @param pin
     * @return
     * @throws ConfiguracaoLeitoraException
     */
    public boolean validarPin(InformacaoLeitora leitora, char[] pin) throws ConfiguracaoLeitoraException {
        // result also tells the finally block whether a login happened, so logout is only
        // attempted after a successful one.
        boolean result = false;

        // Opened outside the try: if opening fails, the exception propagates and there is no
        // session to close.
        long sessionId = openSession(leitora.getSlot());
        try {
            login(sessionId, pin);
            result = true;
        } catch (ConfiguracaoLeitoraException e) {
            log.warn("Pin incorreto");
            result = false;
        } finally {
            // The nested finally makes closeSession run even when logout throws; a logout failure
            // still propagates after the session is closed.
            try {
                if (result) {
                    logout(sessionId);
                }
            } finally {
                closeSession(sessionId);
            }
        }

        return result;
    }

    /**
     * Encontrar os certificados do usuário.
     *
     * @param leitora
     * @return
     * @throws ConfiguracaoLeitoraException
     * @throws CertificateException
     */
    private Map<String, Certificado> encontrarCertificadosFinais(InformacaoLeitora leitora) throws ConfiguracaoLeitoraException, CertificateException {
        log.trace("Entrou em encontrarCertificadosFinais");
        Map<String, Certificado> result = new HashMap<>();

        log.debug("Abrir sessão para a leitora");
        // Each search uses a session of its own that is closed on exit, so no session stays open
        // between calls.
        long sessionId = openSession(leitora.getSlot());
        try {
            CK_ATTRIBUTE[] templateCertificate = new CK_ATTRIBUTE[1];
            // Matches every object whose class is certificate; no login is done on this session,
            // so only objects readable without a PIN are found.
            templateCertificate[0] = new CK_ATTRIBUTE(0L /* CKA_CLASS */, 1L /* CKO_CERTIFICATE */);

            log.debug("Iniciar pesquisa por certificados");
            findObjectsInit(sessionId, templateCertificate);
            // The inner try/finally ends the search before the outer one closes the session,
            // keeping the order findObjectsFinal then closeSession on both success and failure.
            try {
                log.debug("Executar busca");
                // Up to 1024 handles per batch; the while loop keeps fetching until a batch comes
                // back empty, so a token with 1500 certificates takes batches of 1024, 476 and
                // then 0.
                long[] objects = findObjects(sessionId, 1024);

                log.trace("Objetos encontrados: " + objects.length);
                // Keyed by label, so two certificates sharing a label leave only the one read
                // last.
                Map<String, X509Certificate> certs = new HashMap<>();
                while (objects.length > 0) {
                    for (long objectId : objects) {
                        //------------------------------------------------------------------------
                        // Obter o label usado no SmartCard
                        //------------------------------------------------------------------------
                        CK_ATTRIBUTE[] labelAttr = new CK_ATTRIBUTE[1];
                        labelAttr[0] = new CK_ATTRIBUTE(3L /* CKA_LABEL */);

                        log.debug("Obter atributos label");
                        getAttributeValue(sessionId, objectId, labelAttr);
                        // A missing label is replaced by the decimal object handle, e.g. handle 12
                        // yields alias "12", so every certificate still gets a key.
                        if (labelAttr[0].pValue == null) {
                            log.warn("Foi encontrado um label vazio no certificado (objectId=" + objectId + ")");
                            labelAttr[0].pValue = String.valueOf(objectId).toCharArray();
                        }

                        // Any value type other than char[] stops the whole search with
                        // CertificateException, after the finally blocks end the search and close
                        // the session.
                        if (!(labelAttr[0].pValue instanceof char[])) {
                            throw new CertificateException("O alias não está no formato esperado. Encontrado: [" + labelAttr[0].pValue.getClass() + "] = " + labelAttr[0].toString());
                        }
                        String alias = new String(labelAttr[0].getCharArray());
                        log.trace("Label: " + alias);

                        //------------------------------------------------------------------------
                        // Atributos não usados aqui, mas usados internamente pelo SunPKCS11;
                        // são obtidos apenas para detectar problemas antecipadamente
                        //------------------------------------------------------------------------
                        CK_ATTRIBUTE[] testAttrs = new CK_ATTRIBUTE[2];
                        testAttrs[0] = new CK_ATTRIBUTE(258L);
                        testAttrs[1] = new CK_ATTRIBUTE(134L);

                        log.debug("Obter valores que serão usados pelo SunPKCS11, de forma a detectar problemas antecipadamente");
                        // The values read are never used; if the call throws, the exception aborts
                        // this slot's search and with it the constructor.
                        getAttributeValue(sessionId, objectId, testAttrs);

                        //------------------------------------------------------------------------
                        // Obter o value (um certificado encoded) para obter o certificado
                        //------------------------------------------------------------------------
                        CK_ATTRIBUTE[] certAttr = new CK_ATTRIBUTE[1];
                        certAttr[0] = new CK_ATTRIBUTE(17L /* CKA_VALUE */);

                        log.debug("Obter atributo value");
                        getAttributeValue(sessionId, objectId, certAttr);

                        //------------------------------------------------------------------------
                        // Criar o certificado
                        //------------------------------------------------------------------------
                        log.debug("Criar fábrica para certificados X.509");
                        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

                        log.debug("Criar certificado X509 a partir do value");
                        // CKA_VALUE holds the encoded certificate bytes; bytes that do not parse
                        // throw CertificateException out of this method and the constructor.
                        X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream((byte[]) certAttr[0].getByteArray()));
                        certs.put(alias, x509Cert);
                    }

                    log.debug("Executar busca");
                    objects = findObjects(sessionId, 1024);
                    log.trace("Objetos encontrados: " + objects.length);
                }

                try {
                    // The chain is built once from every certificate read on the token, starting
                    // at the one with the latest notBefore, and the same chain is given to each
                    // end-entity certificate.
                    List<X509Certificate> cadeiaDeCertificados = Util.ordenarCertChain(certs.values().toArray(new X509Certificate[0]));
                    for (Map.Entry<String, X509Certificate> entry : certs.entrySet()) {
                        String alias = entry.getKey();
                        X509Certificate x509Cert = entry.getValue();

                        //-1 não é uma CA. Se não for CA, então é final
                        if (x509Cert.getBasicConstraints() < 0) {
                            log.debug("Certificado não é de CA");
                            log.trace("Certificado: " + x509Cert.getSubjectX500Principal().getName());
                            // Stores the card label as alias and the shared chain as a Certificate
                            // array; the third argument is null.
                            Certificado certificado = new Certificado(alias, x509Cert, null, cadeiaDeCertificados.toArray(new Certificate[0]));
                            certificado.setLeitora(leitora);
                            result.put(alias, certificado);
                        }
                    }
                } catch (AssinadorException ex) {
                    // The error is only logged, so the method returns whatever entries were put
                    // into result before the failure, possibly none.
                    log.error("Erro ao montar o certificado", ex);
                }

            } finally {
                log.debug("Concluir a pesquisa de certificados");
                findObjectsFinal(sessionId);
            }
        } finally {
            log.debug("Fechar sessão");
            closeSession(sessionId);
        }

        // An empty map is returned when the token holds no end-entity certificate, and the
        // constructor still adds that slot.
        return result;
    }

    /**
     * Obter nome do provider.
     *
     * @return
     */
    public String getNomeProvider() {
        return nomeProvider;
    }

    /**
     * Obter driver.
     *
     * @return
     */
    public String getDriver() {
        return driver;
    }

    /**
     * Fornece a lista de leitoras encontradas.
     *
     * @return
     */
    public List<InformacaoLeitora> getInformacoesLeitora() {
        // Callers cannot modify the list through this view, and slots is written only in the
        // constructor.
        return Collections.unmodifiableList(slots);
    }

    /**
     * Two managers are equal when provider name and driver path match; slots and the loaded p11
     * object are ignored, so managers built separately for the same driver compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GerenciadorLeitora that = (GerenciadorLeitora) o;
        return Objects.equals(nomeProvider, that.nomeProvider)
                && Objects.equals(driver, that.driver);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal managers always share a hash code.
        return Objects.hash(nomeProvider, driver);
    }
}

/*
 * Keeps one shared session object that the screens read and write. It is created on the first
 * getInstance call and lives for the whole process. It holds the logged-in user and access type,
 * the token, the service URLs, the device lists, the selected hearing, the lists to sign and to
 * sync, the search filter, the judge, the active controller and the recording flag. Most members
 * are plain accessors with no checks. The URL getters fall back to the saved configuration, and
 * the filter setter never stores null. The status and drawer helpers do nothing until setStatusBar
 * or setDrawer has been called.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.autenticacao.TipoAcesso;
import br.jus.cnj.ad.controller.BaseController;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.FiltroPesquisa;
import br.jus.cnj.ad.ws.dto.UsuarioCorporativoResponseDTO;

import com.jfoenix.controls.JFXDrawer;

import java.util.List;

import javafx.application.Platform;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.StatusBar;

/**
 * Estado da sessão compartilhado pelas telas: usuário e tipo de acesso, audiência selecionada,
 * listas para assinar e sincronizar, dispositivos, URLs dos serviços e a tela ativa.
 */
public class AudienciaDigitalApp {

	public static final String NOME_APP = "PJe Mídias Desktop";

	/**
	 * Assigned only inside the synchronized getInstance, so threads that race on the first call
	 * still share a single object.
	 */
	private static AudienciaDigitalApp instance;

	private boolean primeiroAcesso;
	private UsuarioCorporativoResponseDTO usuarioLogado;
	private AcessoUsuario acesso;
	private String token;
	private String urlPortal;
	private String urlServidor;
	private List<String> listaDispositivosVideo;
	private List<String> listaDispositivosAudio;
	private AudienciaEntity audienciaSelecionado;
	private List<AudienciaEntity> audienciasParaAssinar;
	private List<AudienciaEntity> listaAudienciaSincronizar;
	private FiltroPesquisa filtroPesquisa = new FiltroPesquisa();
	private UsuarioEntity juiz;
	private BaseController controllerAtivo;
	private boolean isGravando;
	private StatusBar statusBar;
	private JFXDrawer drawer;

	public static synchronized AudienciaDigitalApp getInstance() {
		if (instance == null) {
			instance = new AudienciaDigitalApp();
		}
		return instance;
	}

	public static String getAppName() {
		return NOME_APP;
	}

	/**
	 * Static so callers need no instance. It is a no-op until setDrawer has stored a drawer.
	 */
	public static void closeDrawer() {
		JFXDrawer drawer = getInstance().drawer;
		if (drawer != null) {
			drawer.close();
		}
	}

	/**
	 * Mostra o texto na barra de status; pode ser chamado de qualquer thread.
	 */
	public void showStatus(String texto) {
		if (statusBar != null) {
			// The text change is queued on the JavaFX thread, so background work can call this.
			// The bar shows the text some time after this method returns.
			Platform.runLater(() -> statusBar.setText(texto));
		}
	}

	public void setPrimeiroAcesso(boolean primeiroAcesso) {
		this.primeiroAcesso = primeiroAcesso;
	}

	public void setUsuarioLogado(UsuarioCorporativoResponseDTO usuarioLogado) {
		this.usuarioLogado = usuarioLogado;
	}

	public void setAcesso(AcessoUsuario acesso) {
		this.acesso = acesso;
	}

	/**
	 * Returns the AcessoUsuario enum itself, seen through its TipoAcesso interface. It is null
	 * until setAcesso is called.
	 */
	public TipoAcesso getTipoAcesso() {
		return acesso;
	}

	/**
	 * A session with no access set yet counts as not external.
	 */
	public boolean isAcessoExterno() {
		return acesso == AcessoUsuario.EXTERNO;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * URL do portal informada nesta sessão ou, se não houver, a gravada na configuração.
	 */
	public String getUrlPortal() {
		// A blank session value (null, empty or whitespace only) falls through to a fresh
		// configuration read on every call. For example, after setUrlPortal("  ") the configured
		// URL is returned, while any non-blank value overrides the configuration without changing
		// it.
		return StringUtils.isNotBlank(urlPortal) ? urlPortal
				: new ConfiguracaoBusiness().getValor(ConfiguracaoBusiness.Chave.URL_PORTAL);
	}

	public void setUrlPortal(String urlPortal) {
		this.urlPortal = urlPortal;
	}

	/**
	 * URL base dos serviços (termina em "/") informada nesta sessão ou, se não houver, a gravada
	 * na configuração.
	 */
	public String getUrlServidor() {
		// Callers concatenate endpoint paths directly onto this value. A session value set here
		// therefore needs the same trailing "/" as the configured one.
		return StringUtils.isNotBlank(urlServidor) ? urlServidor
				: new ConfiguracaoBusiness().getValor(ConfiguracaoBusiness.Chave.URL_SERVICO);
	}

	public void setUrlServidor(String urlServidor) {
		this.urlServidor = urlServidor;
	}

	public List<String> getListaDispositivosVideo() {
		return listaDispositivosVideo;
	}

	public void setListaDispositivosVideo(List<String> listaDispositivosVideo) {
		this.listaDispositivosVideo = listaDispositivosVideo;
	}

	public List<String> getListaDispositivosAudio() {
		return listaDispositivosAudio;
	}

	public void setListaDispositivosAudio(List<String> listaDispositivosAudio) {
		this.listaDispositivosAudio = listaDispositivosAudio;
	}

	public AudienciaEntity getAudienciaSelecionado() {
		return audienciaSelecionado;
	}

	public void setAudienciaSelecionado(AudienciaEntity audienciaSelecionado) {
		this.audienciaSelecionado = audienciaSelecionado;
	}

	public List<AudienciaEntity> getAudienciasParaAssinar() {
		return audienciasParaAssinar;
	}

	public void setAudienciasParaAssinar(List<AudienciaEntity> audienciasParaAssinar) {
		this.audienciasParaAssinar = audienciasParaAssinar;
	}

	public List<AudienciaEntity> getListaAudienciaSincronizar() {
		return listaAudienciaSincronizar;
	}

	public void setListaAudienciaSincronizar(List<AudienciaEntity> listaAudienciaSincronizar) {
		this.listaAudienciaSincronizar = listaAudienciaSincronizar;
	}

	public FiltroPesquisa getFiltroPesquisa() {
		return filtroPesquisa;
	}

	/**
	 * Null volta ao filtro vazio, pois a pesquisa lê o filtro sem testar.
	 */
	public void setFiltroPesquisa(FiltroPesquisa filtroPesquisa) {
		this.filtroPesquisa = filtroPesquisa != null ? filtroPesquisa : new FiltroPesquisa();
	}

	public UsuarioEntity getJuiz() {
		return juiz;
	}

	public void setJuiz(UsuarioEntity juiz) {
		this.juiz = juiz;
	}

	public BaseController getControllerAtivo() {
		return controllerAtivo;
	}

	public void setControllerAtivo(BaseController controllerAtivo) {
		this.controllerAtivo = controllerAtivo;
	}

	/**
	 * False until setIsGravando(true) is called, because a boolean field starts as false.
	 */
	public boolean getIsGravando() {
		return isGravando;
	}

	public void setIsGravando(boolean isGravando) {
		this.isGravando = isGravando;
	}

	public void setStatusBar(StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	public void setDrawer(JFXDrawer drawer) {
		this.drawer = drawer;
	}
}

/*
 * Acts as the common base for the screen controllers. It switches the active screen, drives the
 * shared alert banner, and offers two filters that pick out audiences with unsigned attachments.
 * Each subclass calls initialize from its @PostConstruct method. That call finalizes the
 * controller recorded as active in the application singleton and then records the new one. The
 * alert methods work on FXML-injected panes, and subclasses use them to show validation errors.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AssinaturaAnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.AlertaUtil;

import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import org.apache.commons.collections4.CollectionUtils;

public class BaseController {

	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private Label labelAlerta;
	@FXML
	private ImageView btnAlertaFechar;
	@FXML
	private ImageView iconAlerta;

	/**
	 * The removal is posted with Platform.runLater, so it runs after the current screen change
	 * finishes. It only removes a node when the inner pane holds at least two children.
	 */
	public void initialize(ViewFlowContext context, BaseController controller) throws FlowException, VetoException {
		// Remove o segundo filho do primeiro painel de conteúdo, se houver
		ObservableList<Node> contentPane = ((Pane) context.getRegisteredObject("ContentPane")).getChildren();
		if(CollectionUtils.isNotEmpty(contentPane)) {
			ObservableList<Node> children = ((Pane) contentPane.get(0)).getChildren();
			Platform.runLater(() -> {
				if (CollectionUtils.isNotEmpty(children) && children.size() > 1) {
					children.remove(1);
				}
			});
		}
		// The close button is wired only when this screen's FXML defines it.
		if (btnAlertaFechar != null) {
			AlertaUtil.init(btnAlertaFechar, paneAlerta);
		}
		// The previous controller's teardown runs inside a Throwable catch, so a failing
		// finalizarTela cannot stop the new screen from becoming active. This step must come
		// before setControllerAtivo, or the new controller would be the one finalized.
		try {
			if (AudienciaDigitalApp.getInstance().getControllerAtivo() != null) {
				AudienciaDigitalApp.getInstance().getControllerAtivo().finalizarTela();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		AudienciaDigitalApp.getInstance().setControllerAtivo(controller);
	}

	/**
	 * The juiz CPF is compared without regard to case. The result can contain the same audience
	 * several times: once per attachment without signatures and once per signed attachment without the juiz
	 * signature, up to the first attachment the juiz signed.
	 */
	public List<AudienciaEntity> verificaAudienciasAssinadasPorJuizes(final List<AudienciaEntity> audiencias) {
		boolean juizAssinouAudiencia = false;
		final List<AudienciaEntity> audienciasNaoAssinadas = new ArrayList<>();
		for (AudienciaEntity audiencia : audiencias) {
			final UsuarioEntity juiz = audiencia.getJuiz();
			if (audiencia.getAnexos().isEmpty()) {
				audienciasNaoAssinadas.add(audiencia);
			}
			// The flag is reset for each audience, so a juiz signature on one audience does not
			// affect the next.
			juizAssinouAudiencia = false;
			// Example with attachments A (no signatures), B (signed by others), C (signed by the
			// juiz), D (no signatures): the audience is added for A and for B, C sets the flag,
			// and D hits the break, so the result contains it twice.
			for (AnexoEntity anexo : audiencia.getAnexos()) {
				if (null != anexo) {
					if (!juizAssinouAudiencia) {
						if (null != anexo.getAssinaturas() && !anexo.getAssinaturas().isEmpty()) {
							for (AssinaturaAnexoEntity assinatura : anexo.getAssinaturas()) {
								if (assinatura != null) {
									if (assinatura.getUsuario().getCpf().equalsIgnoreCase(juiz.getCpf())) {
										juizAssinouAudiencia = true;
										break;
									}
								}
							}
							if (!juizAssinouAudiencia) {
								audienciasNaoAssinadas.add(audiencia);
							}
						} else {
							audienciasNaoAssinadas.add(audiencia);
						}
					} else {
						break;
					}
				}
			}
		}
		return audienciasNaoAssinadas;
	}

	/**
	 * An audience is added once when its attachment list is null or empty. Otherwise it is added
	 * once per non-null attachment with a null or empty signature list, so three attachments with
	 * two unsigned ones add it twice.
	 */
	public List<AudienciaEntity> verificaAudienciasNaoAssinadas(final List<AudienciaEntity> audiencias) {
		final List<AudienciaEntity> audienciasNaoAssinadas = new ArrayList<>();
		for (final AudienciaEntity audiencia : audiencias) {
			if (CollectionUtils.isEmpty(audiencia.getAnexos())) {
				audienciasNaoAssinadas.add(audiencia);
			} else {
				for (final AnexoEntity anexo : audiencia.getAnexos()) {
					if (null != anexo) {
						if (CollectionUtils.isEmpty(anexo.getAssinaturas())) {
							audienciasNaoAssinadas.add(audiencia);
						}
					}
				}
			}
		}
		return audienciasNaoAssinadas;
	}

	/**
	 * No-op hook that subclasses can override for teardown. initialize calls it on the outgoing
	 * controller.
	 */
	public void finalizarTela() {
	}

	public void hideAlerta() {
		AlertaUtil.hide(paneAlerta);
	}

	public void showAlertaSucesso(String mensagem) {
		AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, mensagem);
	}

	public void showAlertaErro(String mensagem) {
		AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, mensagem);
	}
}

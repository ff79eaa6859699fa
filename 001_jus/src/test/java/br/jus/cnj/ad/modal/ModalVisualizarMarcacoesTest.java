/*
 * Saves an in-progress hearing with two parties, a theme for each, and one marking at 3000 for the
 * first party and theme. It then opens ModalVisualizarMarcacoes in its own Stage, driven by the
 * app's selected hearing. On the FX thread the test selects the marking, switches every combo to
 * its second entry, types 00:00:05 and presses Alterar. Finally it reads the marking back from the
 * database and counts the observer notifications. The database is opened inside the test and
 * closed once all tests have run.
 */
package br.jus.cnj.ad.modal;

import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.interfaces.Observer;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.ParteBusiness;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ManipularTelaUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ModalVisualizarMarcacoesTest {

	@AfterAll
	static void fechar() {
		BancoTemporario.fechar();
	}

	@Test
	@SuppressWarnings("unchecked")
	void alteraParticipanteTemaETempoDaMarcacao() throws Exception {
		BancoTemporario.abrir();
		JanelaPrincipal.iniciarFx();
		UsuarioEntity juiz = BancoTemporario.juiz("Davi Rocha", "12312312312");
		AudienciaEntity audiencia = new AudienciaEntity(false, "0001234-56.2026.5.01.0001", juiz, null, "Instrução");
		audiencia.setStatus(EnumStatus.ANDAMENTO.getStatus());
		List<ParteAudienciaEntity> partes = new ArrayList<>();
		List<AudienciaTemaEntity> temas = new ArrayList<>();
		// Each name gets one party and one theme, so index 0 holds the first name's pair and index
		// 1 the second's.
		for (String nome : new String[] { "Eva Prado", "Rui Lima" }) {
			ParteEntity parte = new ParteEntity();
			parte.setNome(nome);
			new ParteBusiness().salvar(parte);
			ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();
			parteAudiencia.setParte(parte);
			parteAudiencia.setAudiencia(audiencia);
			partes.add(parteAudiencia);
			TemaEntity tema = new TemaEntity();
			tema.setDescricao("Tema de " + nome);
			new TemaBusiness().salvar(tema);
			AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
			audienciaTema.setTema(tema);
			audienciaTema.setAudiencia(audiencia);
			temas.add(audienciaTema);
		}
		audiencia.setParteAudiencia(partes);
		audiencia.setAudienciaTema(temas);
		new AudienciaBusiness().salvar(audiencia);
		MarcacaoGravacaoEntity marcacao = new MarcacaoGravacaoEntity();
		marcacao.setAudiencia(audiencia);
		marcacao.setParte(partes.get(0).getParte());
		marcacao.setTema(temas.get(0).getTema());
		// The new time later typed is 00:00:05 and is expected to be stored as 5000, so the value
		// counts milliseconds: 3000 here is 3 s.
		marcacao.setHoraMarcacao(3000L);
		new MarcacaoGravacaoBusiness().salvar(marcacao);
		// The modal takes its hearing from the app singleton, so it must be set before the modal
		// starts.
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(audiencia);

		AtomicInteger avisos = new AtomicInteger();
		Stage stage = naFx(() -> {
			ModalVisualizarMarcacoes modal = new ModalVisualizarMarcacoes();
			// Only update calls are counted; moveScene does nothing.
			modal.registerObserver(new Observer() {
				@Override
				public void update(Object obj) {
					avisos.incrementAndGet();
				}

				@Override
				public void moveScene(ManipularTelaUtil.TELA tela) {
				}
			});
			Stage janela = new Stage();
			modal.start(janela);
			return janela;
		});
		naFx(() -> {
			((TableView<MarcacaoGravacaoEntity>) stage.getScene().getRoot().lookup(".table-view")).getSelectionModel().select(0);
			List<ComboBox<?>> combos = new ArrayList<>();
			stage.getScene().getRoot().lookupAll(".combo-box").forEach(n -> combos.add((ComboBox<?>) n));
			// Every combo on the modal moves to index 1, which the assertions expect to be the
			// second party and the second theme.
			combos.forEach(combo -> combo.getSelectionModel().select(1));
			((JFXTextField) stage.getScene().getRoot().lookup(".text-field")).setText("00:00:05");
			// get throws if no button is labelled Alterar.
			stage.getScene().getRoot().lookupAll(".button").stream().map(n -> (JFXButton) n)
					.filter(b -> b.getText().equals("Alterar")).findFirst().get().fire();
			stage.close();
			return true;
		});

		MarcacaoGravacaoEntity alterada = new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia).get(0);
		assertEquals(5000L, alterada.getHoraMarcacao());
		assertEquals("Rui Lima", alterada.getParte().getNome());
		assertEquals("Tema de Rui Lima", alterada.getTema().getDescricao());
		// Exactly one notification must reach the observer for a single change.
		assertEquals(1, avisos.get());
	}
}

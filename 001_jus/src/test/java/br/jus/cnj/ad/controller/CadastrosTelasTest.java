/*
 * Opens the side menu's register screens one at a time on a temporary database and drives them
 * through TelaFx as a user would. Each test types, clicks and reads back alerts and table texts,
 * and several also check what the business classes stored. The screens covered are configuration
 * (saved and reopened), themes, qualifications, rooms and judges. The judge test also uses a local
 * court server for the CPF lookup and then links themes to a judge. A last test checks the about
 * screen's version and app name.
 */
package br.jus.cnj.ad.controller;

import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static br.jus.cnj.ad.controller.TelaFx.abrir;
import static br.jus.cnj.ad.controller.TelaFx.alerta;
import static br.jus.cnj.ad.controller.TelaFx.acionarCelula;
import static br.jus.cnj.ad.controller.TelaFx.clicar;
import static br.jus.cnj.ad.controller.TelaFx.escrever;
import static br.jus.cnj.ad.controller.TelaFx.no;
import static br.jus.cnj.ad.controller.TelaFx.tabela;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.hosts.tribunal.ServidorTribunal;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness.Chave;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.business.UsuarioTemaBusiness;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.entity.UsuarioTemaEntity;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.MensagemUtil;

/**
 * The side menu's register screens of an internal user, each driven as a user does, on
 * a temporary database.
 */
class CadastrosTelasTest {

	@BeforeAll
	static void abrirBanco() throws Exception {
		BancoTemporario.abrir();
		new TribunalBusiness().alimentarJTR();
		JanelaPrincipal.iniciarFx();
	}

	@AfterAll
	static void fecharBanco() {
		BancoTemporario.fechar();
	}

	private static List<String> descricoes(Parent tela) throws Exception {
		// Reads the texts of the table's "descricao" column.
		return TelaFx.textos(tela, "tblPesquisa", "descricao");
	}

	private static void salvar(Parent tela, String descricao) throws Exception {
		escrever(tela, "txtDescricao", descricao);
		clicar(tela, "btnSalvar");
	}

	private static List<String> pesquisar(Parent tela, String texto) throws Exception {
		escrever(tela, "txtPesqDescricao", texto);
		clicar(tela, "btnPesquisar");
		return descricoes(tela);
	}

	@Test
	@SuppressWarnings("unchecked")
	void configuracaoSalvaEReabertaMostraOQueFoiSalvo() throws Exception {
		Parent tela = abrir(ConfiguracaoController.class);
		// Picks the first court type and the second court, turns automatic import on and switches
		// on the second processual system.
		naFx(() -> {
			((ComboBox<?>) no(tela, "comboTipoTribunal")).getSelectionModel().select(0);
			((ComboBox<?>) no(tela, "comboTribunal")).getSelectionModel().select(1);
			((CheckBox) no(tela, "checkAutoImportar")).setSelected(true);
			((ListView<SistemaProcessualEntity>) no(tela, "listaViewSistemaProcessual")).getItems().get(1).setOn(true);
			return null;
		});
		// "VT" is refused with the required-field message, so a value this short counts as
		// missing.
		escrever(tela, "txtUnidadeJudiciaria", "VT");
		escrever(tela, "txtURLPortal", "http://127.0.0.1:1/portal/");
		escrever(tela, "txtURLServico", "http://127.0.0.1:1/servico/");
		clicar(tela, "btnSalvar");
		assertEquals("Campo \"Unidade Judiciária\" obrigatório!", alerta(tela));
		escrever(tela, "txtUnidadeJudiciaria", "2ª Vara do Trabalho");
		clicar(tela, "btnSalvar");
		assertEquals("Configurações salva com sucesso!", alerta(tela));

		// Opening the screen again reloads the stored configuration. The court combo must show the
		// name stored under NOM_TRIBUNAL.
		Parent reaberta = abrir(ConfiguracaoController.class);
		assertTrue(naFx(() -> ((CheckBox) no(reaberta, "checkAutoImportar")).isSelected()));
		assertEquals("2ª Vara do Trabalho", naFx(() -> ((TextField) no(reaberta, "txtUnidadeJudiciaria")).getText()));
		assertEquals("http://127.0.0.1:1/servico/", naFx(() -> ((TextField) no(reaberta, "txtURLServico")).getText()));
		assertEquals(new ConfiguracaoBusiness().getValor(Chave.NOM_TRIBUNAL),
				naFx(() -> ((ComboBox<?>) no(reaberta, "comboTribunal")).getValue().toString()));
		assertTrue(naFx(() -> ((ListView<SistemaProcessualEntity>) no(reaberta, "listaViewSistemaProcessual")).getItems().get(1).isOn()));
	}

	@Test
	void temasIncluirPesquisarEditarExcluirERecusarRepetido() throws Exception {
		Parent tela = abrir(TemaController.class);
		for (String tema : new String[] { "Danos morais", "Horas extras" }) {
			salvar(tela, tema);
		}
		// The duplicate check ignores case: "horas EXTRAS" matches "Horas extras".
		salvar(tela, "horas EXTRAS");
		assertEquals(MensagemUtil.getMensagem("tema.duplicado"), alerta(tela));

		// Search ignores case as well: "danos" finds "Danos morais".
		assertEquals(List.of("Danos morais"), pesquisar(tela, "danos"));
		// The edit icon on row 0 loads that theme, so the next save renames it instead of adding a
		// new one.
		acionarCelula(tela, "tblPesquisa", "acaoEditar", 0);
		salvar(tela, "Danos materiais");
		// An empty search lists every theme.
		assertEquals(List.of("Danos materiais", "Horas extras"), pesquisar(tela, ""));

		// Row 1 is "Horas extras" after the rename.
		acionarCelula(tela, "tblPesquisa", "acaoExcluir", 1);
		assertEquals(MensagemUtil.getMensagem("tema.exclusao.sucesso"), alerta(tela));
		assertEquals(List.of("Danos materiais"), descricoes(tela));

		// Limpar after the edit icon starts a new theme
		acionarCelula(tela, "tblPesquisa", "acaoEditar", 0);
		// Limpar drops the loaded theme, so this save adds a row and "Danos materiais" is kept.
		clicar(tela, "btnLimpar");
		salvar(tela, "Assédio moral");
		assertEquals(List.of("Danos materiais", "Assédio moral"), pesquisar(tela, ""));
	}

	@Test
	void qualificacoesIncluirEditarPesquisarExcluir() throws Exception {
		Parent tela = abrir(QualificacaoController.class);
		salvar(tela, "Perito judicial");
		assertEquals(MensagemUtil.getMensagem("qualificacao.cadastro.sucesso"), alerta(tela));
		assertEquals(List.of("Perito judicial"), pesquisar(tela, "perito"));

		acionarCelula(tela, "tblPesquisa", "acaoEditar", 0);
		salvar(tela, "Perito contábil");
		assertEquals(MensagemUtil.getMensagem("qualificacao.atualizado.sucesso"), alerta(tela));
		assertEquals(List.of("Perito contábil"), descricoes(tela));

		acionarCelula(tela, "tblPesquisa", "acaoExcluir", 0);
		assertEquals(MensagemUtil.getMensagem("qualificacao.excluida.sucesso"), alerta(tela));
		assertEquals(List.of(), descricoes(tela));
	}

	@Test
	void salasIncluirEditarExcluirERecusarNumeroRepetido() throws Exception {
		Parent tela = abrir(SalaController.class);
		// Rooms already stored are counted, and the indexes below are relative to that count.
		int antes = descricoes(tela).size();
		// The second "302" is refused as a repeat.
		for (String sala : new String[] { "301", "302", "302" }) {
			salvar(tela, sala);
		}
		assertEquals("\"Sala\" já cadastrado!", alerta(tela));
		// Row antes holds "301". Renaming it to the existing "302" is refused, and renaming it to
		// "303" keeps its place before "302".
		acionarCelula(tela, "tblPesquisa", "acaoEditar", antes);
		salvar(tela, "302");
		assertEquals("\"Sala\" já cadastrado!", alerta(tela));
		salvar(tela, "303");
		assertEquals(List.of("303", "302"), descricoes(tela).subList(antes, antes + 2));

		// Deleting row antes removes "303".
		acionarCelula(tela, "tblPesquisa", "acaoExcluir", antes);
		assertEquals(List.of("302"), descricoes(tela).subList(antes, antes + 1));
	}

	@Test
	void juizConsultadoNoTribunalIncluidoEditadoExcluidoEVinculadoATemas() throws Exception {
		ServidorTribunal servidor = new ServidorTribunal(0).iniciar();
		AudienciaDigitalApp.getInstance().setUrlServidor(servidor.getUrl());
		Parent tela = abrir(JuizController.class);
		escrever(tela, "txtCPF", "390.533.447-05");
		// Moving focus from the CPF field to the name field starts the lookup at the court server.
		// The 2.5 s sleep lets the answer arrive before the server stops.
		naFx(() -> {
			no(tela, "txtCPF").requestFocus();
			no(tela, "txtNome").requestFocus();
			return null;
		});
		Thread.sleep(2500);
		servidor.parar();
		assertEquals(MensagemUtil.getMensagem("juiz.corporativo.localizado"), alerta(tela));
		assertEquals("Carlos Magistrado da Silva", naFx(() -> ((TextField) no(tela, "txtNome")).getText()));
		escrever(tela, "txtQualificacao", "Juiz Substituto");
		clicar(tela, "btnSalvar");
		// A judge found at the court is stored with validated flag S.
		assertEquals(EnumCadastroValidado.S, new UsuarioBusiness().getPorCpf("39053344705").getCadastroValidado());

		// "123.456.789-00" fails the CPF check digits; the two CPFs saved next pass it.
		escrever(tela, "txtCPF", "123.456.789-00");
		escrever(tela, "txtNome", "Ana Souza");
		clicar(tela, "btnSalvar");
		assertEquals(MensagemUtil.getMensagem("campo.cpf.invalido"), alerta(tela));
		for (String[] juiz : new String[][] { { "529.982.247-25", "Ana Souza" }, { "123.456.789-09", "Bruno Lima" } }) {
			escrever(tela, "txtCPF", juiz[0]);
			escrever(tela, "txtNome", juiz[1]);
			escrever(tela, "txtQualificacao", "Juiz do Trabalho");
			clicar(tela, "btnSalvar");
		}
		TableView<UsuarioEntity> juizes = tabela(tela, "tblPesquisa");
		assertEquals(List.of("Ana Souza", "Bruno Lima", "Carlos Magistrado da Silva"), naFx(() -> juizes.getItems().stream().map(UsuarioEntity::getNome).sorted().collect(Collectors.toList())));
		// The row is found with indexOf and an entity read again from the database, so it relies
		// on the two objects being equal.
		int ana = naFx(() -> juizes.getItems().indexOf(new UsuarioBusiness().getPorCpf("52998224725")));
		acionarCelula(tela, "tblPesquisa", "acaoEditar", ana);
		escrever(tela, "txtQualificacao", "Juíza Titular");
		clicar(tela, "btnSalvar");
		assertEquals("Juíza Titular", new UsuarioBusiness().getPorCpf("52998224725").getQualificacao());
		int bruno = naFx(() -> juizes.getItems().indexOf(new UsuarioBusiness().getPorCpf("12345678909")));
		acionarCelula(tela, "tblPesquisa", "acaoExcluir", bruno);
		assertEquals(MensagemUtil.getMensagem("juiz.exclusao.sucesso"), alerta(tela));
		assertEquals(List.of("Ana Souza", "Carlos Magistrado da Silva"), naFx(() -> juizes.getItems().stream().map(UsuarioEntity::getNome).sorted().collect(Collectors.toList())));

		UsuarioEntity juiz = new UsuarioBusiness().getPorCpf("52998224725");
		// TemaJuizController reads the judge set on the app, here Ana.
		AudienciaDigitalApp.getInstance().setJuiz(juiz);
		for (String descricao : new String[] { "Vínculo A", "Vínculo B" }) {
			TemaEntity tema = new TemaEntity();
			tema.setDescricao(descricao);
			new TemaBusiness().salvar(tema);
		}
		Parent temas = abrir(TemaJuizController.class);
		assertEquals("Ana Souza", naFx(() -> ((Label) no(temas, "txtNome")).getText()));
		// Each pass selects the first free theme whose description starts with "Vínculo". Two
		// links must result, so a theme once linked no longer counts as free.
		for (int i = 0; i < 2; i++) {
			naFx(() -> {
				TableView<TemaEntity> livres = tabela(temas, "tblPesquisa");
				livres.getSelectionModel().select(livres.getItems().stream().filter(t -> t.getDescricao().startsWith("Vínculo")).findFirst().get());
				return clicar(no(temas, "btnAdicionar"));
			});
		}
		assertEquals(2, new UsuarioTemaBusiness().pesquisarPorJuiz(juiz).size());
		// Removing the first linked row leaves only "Vínculo B".
		naFx(() -> {
			TelaFx.<UsuarioTemaEntity>tabela(temas, "tblVinculados").getSelectionModel().select(0);
			return clicar(no(temas, "btnRemover"));
		});
		assertEquals(List.of("Vínculo B"), new UsuarioTemaBusiness().pesquisarPorJuiz(juiz).stream().map(v -> v.getTema().getDescricao()).collect(Collectors.toList()));
	}

	@Test
	void sobreMostraNomeEVersao() throws Exception {
		AudienciaDigitalApp.getInstance().setAcesso(AcessoUsuario.INTERNO);
		Parent tela = abrir(TelaSobreController.class);
		// The label is "Versão " followed by the running version, and the app name comes from the
		// access level.
		assertEquals("Versão " + ManipularArquivoUtil.retornaVersaoSistema(), naFx(() -> ((Label) no(tela, "lblVersao")).getText()));
		assertEquals(AcessoUsuario.INTERNO.getNomeApp(), naFx(() -> ((Label) no(tela, "lblNomeApp")).getText()));
	}
}

/*
 * Drives the signing applet end to end on a real display, once per mode, through a NavegadorApplet
 * page. The tests set the page's parameters and read its callbacks and received data. Setup writes
 * an A1 keystore and a config file into the temp dir and points user.home there; teardown restores
 * user.home and disposes leftover windows. Each signing test posts the user's clicks to the event
 * thread and polls for each window that should appear. It then decodes what the page received and
 * verifies it with A1Teste.
 */
package br.jus.cnj.projudi.gui.interno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.projudi.A1Teste;
import br.jus.cnj.projudi.ArquivoAssinaturaStruct;
import br.jus.cnj.projudi.gui.common.DialogoPrincipal;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.host.NavegadorApplet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The applet in each mode, hosted by the example page (stubs/hosts), under a display. */
class AssinadorInternoUITest {
	@TempDir
	static File dir;

	/**
	 * Read at class load, before certificado() replaces user.home, so restauraHome can put the
	 * original value back.
	 */
	static String home = System.getProperty("user.home");

	@BeforeAll
	static void certificado() throws Exception {
		// the A1 field starts with the last certificate used, kept in ~/.assinador.config
		Properties config = new Properties();
		config.setProperty("last-PFX-file-name", A1Teste.criaP12(dir, "joao", "senha-joao"));
		// Only code that reads user.home after this line sees the temp dir, so this must run
		// before any applet is opened.
		System.setProperty("user.home", dir.getAbsolutePath());
		try (FileOutputStream out = new FileOutputStream(new File(dir, ".assinador.config"))) {
			config.store(out, "");
		}
	}

	@AfterAll
	static void restauraHome() {
		System.setProperty("user.home", home);
		// getWindows also lists windows that are hidden but not yet disposed, so dialogs left
		// behind by any test are released here.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	void modoDefaultEnviaOsArquivosEscolhidosAssinados() throws Exception {
		NavegadorApplet pagina = pagina("0");
		assina(pagina, arquivo("a.txt", "primeiro"), arquivo("b.txt", "segundo"));
		assertEquals("enviar_arquivos_assinados", pagina.callbackFinal);
		assertEquals("retorno", pagina.urlRetorno);
		List<ArquivoAssinaturaStruct> recebidos = recebidos(pagina);
		assertEquals(2, recebidos.size());
		for (ArquivoAssinaturaStruct s : recebidos) {
			// Each struct names its original file. The signed content must equal that file's
			// bytes, with exactly one signer.
			assertEquals(1, A1Teste.verificaAssinantes(s.getCmsProcessable(), Files.readAllBytes(new File(s.getNomeArquivoOriginal()).toPath())));
		}
	}

	@Test
	void modoDownloadAssinaOsArquivosBaixados() throws Exception {
		NavegadorApplet pagina = pagina("1");
		pagina.serveArquivos(List.of(arquivo("servido.txt", "documento do servidor")));
		// No files are passed, because in mode 1 the content comes from what the page serves, not
		// from the file list.
		assina(pagina);
		assertEquals("enviar_arquivos_assinados_mode_download", pagina.callbackFinal);
		assertEquals(1, A1Teste.verificaAssinantes(recebidos(pagina).get(0).getCmsProcessable(), "documento do servidor".getBytes()));
	}

	@Test
	void modoEditorTextoAssinaOTextoDaPagina() throws Exception {
		NavegadorApplet pagina = pagina("2");
		pagina.textoEditor = "<p>Decisão: defiro.</p>";
		assina(pagina);
		assertEquals("enviar_arquivo_editor_texto", pagina.callbackFinal);
		// The check encodes the page text in ISO-8859-1, so the signed bytes must be in that
		// encoding: ã is one byte there and two in UTF-8.
		assertEquals(1, A1Teste.verificaAssinantes(recebidos(pagina).get(0).getCmsProcessable(), pagina.textoEditor.getBytes("ISO-8859-1")));
	}

	@Test
	void camposObrigatoriosVaziosAvisamENadaEAssinado() throws Exception {
		NavegadorApplet pagina = pagina("0");
		pagina.camposPreenchidos = false;
		pagina.abre();
		// invokeAndWait returns only after the click has been handled, so the page's call list can
		// be read right after it.
		SwingUtilities.invokeAndWait(() -> ((JButton) pagina.applet.getComponent(0)).doClick());
		assertTrue(pagina.chamadas.contains("avisar_campos_obrigatorios_applet"));
		assertFalse(pagina.chamadas.contains("processar_arquivos"));
		assertNull(pagina.callbackFinal);
	}

	private static NavegadorApplet pagina(String modo) {
		NavegadorApplet pagina = new NavegadorApplet();
		pagina.parametros.put("mode", modo);
		pagina.parametros.put("urlRetorno", "retorno");
		return pagina;
	}

	private static File arquivo(String nome, String conteudo) throws Exception {
		File f = new File(dir, nome);
		Files.write(f.toPath(), conteudo.getBytes());
		return f;
	}

	/** As the user does: the applet's button, the files, the password, Assinar, OK, Concluir. */
	@SuppressWarnings("unchecked")
	private static void assina(NavegadorApplet pagina, File... arquivos) throws Exception {
		pagina.abre();
		// invokeLater keeps the test thread free while the click runs, so it can poll for the
		// dialog the click opens.
		SwingUtilities.invokeLater(() -> ((JButton) pagina.applet.getComponent(0)).doClick());
		DialogoPrincipal dialogo = espera(DialogoPrincipal.class, null);
		// invokeAndWait makes the list and password changes land on the event thread before
		// Assinar is clicked.
		SwingUtilities.invokeAndWait(() -> {
			ComponentesAssinador c = ComponentesAssinador.getInstance();
			for (File f : arquivos) {
				((DefaultListModel<String>) c.getListaArquivoAssinar().getModel()).addElement(f.getAbsolutePath());
			}
			c.getSenhaCertificadoComponente().setText("senha-joao");
		});
		JButton assinar = dialogo.getRootPane().getDefaultButton();
		SwingUtilities.invokeLater(assinar::doClick);
		JOptionPane sucesso = espera(JOptionPane.class, null);
		// Setting the option pane's value closes its dialog as though OK had been pressed.
		SwingUtilities.invokeLater(() -> sucesso.setValue(JOptionPane.OK_OPTION));
		AbstractButton concluir = espera(AbstractButton.class, "Concluir");
		SwingUtilities.invokeLater(concluir::doClick);
		// Waits up to 200 × 50 ms = 10 s for the final callback. It then returns without failing
		// and leaves the callers' assertions to report a null callback.
		for (int i = 0; i < 200 && pagina.callbackFinal == null; i++) {
			Thread.sleep(50);
		}
	}

	/** Waits for a showing component of the type (and text). */
	private static <T extends Component> T espera(Class<T> tipo, String texto) throws InterruptedException {
		// Polls every 50 ms for up to 10 s before failing with an AssertionError. Windows that are
		// not showing are skipped, so a dialog closed in an earlier step is never matched.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				Component c = w.isShowing() ? procura(w, tipo, texto) : null;
				if (c != null) {
					return tipo.cast(c);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(tipo.getSimpleName() + " não apareceu");
	}

	private static Component procura(Component c, Class<?> tipo, String texto) {
		// A text is compared after a cast to AbstractButton, so a text may only be given with a
		// button type. The search is depth-first and returns the first match in component order.
		if (tipo.isInstance(c) && (texto == null || texto.equals(((AbstractButton) c).getText()))) {
			return c;
		}
		for (Component filho : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			Component achado = procura(filho, tipo, texto);
			if (achado != null) {
				return achado;
			}
		}
		return null;
	}

	/** What the page received: per file, hex of the zipped serialized struct. */
	private static List<ArquivoAssinaturaStruct> recebidos(NavegadorApplet pagina) throws Exception {
		List<ArquivoAssinaturaStruct> lista = new ArrayList<ArquivoAssinaturaStruct>();
		for (StringBuilder hex : pagina.recebido.values()) {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(HexFormat.of().parseHex(hex)));
			// Only the first zip entry is read; ObjectInputStream then reads that entry's inflated
			// bytes.
			zip.getNextEntry();
			lista.add((ArquivoAssinaturaStruct) new ObjectInputStream(zip).readObject());
		}
		return lista;
	}
}

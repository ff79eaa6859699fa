/*
 * STAND-IN (test scope, not part of the program): the browser page and its Java plug-in, which no
 * longer exist, for the signing applet br.jus.cnj.projudi.gui.interno.AssinadorInternoUI. It does
 * the plug-in's part (creates the applet, hands it its <param>s through an AppletStub, sizes it,
 * calls init()/start(), shows it in a window, hands it the page window) and plays the page: the
 * JavaScript functions the applet calls answer here, and what the applet sends back is recorded.
 *
 * mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=br.jus.cnj.projudi.host.NavegadorApplet -Dexec.args="MODE FILE..."
 *   MODE 0 DEFAULT: the files are chosen in the applet's dialog (FILE... unused)
 *   MODE 1 DOWNLOAD: FILE... are served on 127.0.0.1 and handed to the applet as url.0, url.1, ...
 *   MODE 2 EDITOR_TEXTO: the text of the first FILE is what get_texto_editor() returns
 *   -Dcampos=false: validar_campos_obrigatorios_applet() answers false
 * On the mode's final callback each file's received hex is written to <tmp>/pagina/<n>.hex.
 */
package br.jus.cnj.projudi.host;

import br.jus.cnj.projudi.gui.interno.AssinadorInternoUI;

import com.sun.net.httpserver.HttpServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import netscape.javascript.JSObject;

public class NavegadorApplet extends JSObject implements AppletStub, AppletContext, Supplier<JSObject> {

	public final Map<String, String> parametros = new HashMap<String, String>();
	public boolean camposPreenchidos = true;
	public String textoEditor = "";
	/** Every function the applet called, in order. */
	public final List<String> chamadas = Collections.synchronizedList(new ArrayList<String>());
	/** The hex parts received, joined per file index. */
	public final Map<Integer, StringBuilder> recebido = new TreeMap<Integer, StringBuilder>();
	/** The mode's final callback and its argument (urlRetorno), once called. */
	public volatile String callbackFinal;
	public volatile Object urlRetorno;
	public final AssinadorInternoUI applet = new AssinadorInternoUI();

	public static void main(String[] args) throws Exception {
		NavegadorApplet pagina = new NavegadorApplet();
		pagina.parametros.put("mode", args[0]);
		pagina.parametros.put("urlRetorno", "http://127.0.0.1/retorno");
		pagina.camposPreenchidos = !"false".equals(System.getProperty("campos"));
		List<File> arquivos = new ArrayList<File>();
		for (int i = 1; i < args.length; i++) {
			arquivos.add(new File(args[i]));
		}
		if ("1".equals(args[0])) {
			pagina.serveArquivos(arquivos);
		} else if ("2".equals(args[0])) {
			pagina.textoEditor = new String(Files.readAllBytes(arquivos.get(0).toPath()), "ISO-8859-1");
		}
		pagina.abre().addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	/** Serves the files on 127.0.0.1 (a free port) and hands their links to the applet as url.N. */
	public void serveArquivos(List<File> arquivos) throws Exception {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (int i = 0; i < arquivos.size(); i++) {
			final File arquivo = arquivos.get(i);
			servidor.createContext("/" + arquivo.getName(), troca -> {
				byte[] dados = Files.readAllBytes(arquivo.toPath());
				troca.sendResponseHeaders(200, dados.length);
				try (OutputStream out = troca.getResponseBody()) {
					out.write(dados);
				}
			});
			parametros.put("url." + i, "http://127.0.0.1:" + servidor.getAddress().getPort() + "/" + arquivo.getName());
		}
		servidor.start();
	}

	/** Does the plug-in's part and shows the applet in a window. */
	public Frame abre() {
		applet.setStub(this);
		applet.setSize(160, 40);
		applet.init();
		applet.start();
		Frame janela = new Frame("Página com o applet");
		janela.add(applet);
		janela.pack();
		janela.setVisible(true);
		return janela;
	}

	// The page's JavaScript.

	public Object call(String funcao, Object... args) {
		chamadas.add(funcao);
		System.out.println("página: " + funcao + (args.length > 2 ? "(" + args[0] + ", " + args[1] + ", <" + args[2].toString().length() + " hex>)" : args.length > 0 ? "(" + args[0] + ")" : "()"));
		if (funcao.equals("validar_campos_obrigatorios_applet")) {
			return camposPreenchidos;
		} else if (funcao.equals("get_texto_editor")) {
			return textoEditor;
		} else if (funcao.equals("enviar_arquivos_assinados_parcial")) {
			synchronized (recebido) {
				recebido.computeIfAbsent((Integer) args[0], k -> new StringBuilder()).append(args[2]);
			}
		} else if (funcao.startsWith("enviar_arquivo")) {
			urlRetorno = args[0];
			gravaRecebido();
			callbackFinal = funcao;
		}
		return null;
	}

	public Object eval(String expressao) {
		return call(expressao.substring(0, expressao.indexOf('(')).trim());
	}

	private void gravaRecebido() {
		File dir = new File(System.getProperty("java.io.tmpdir"), "pagina");
		dir.mkdirs();
		synchronized (recebido) {
			for (Map.Entry<Integer, StringBuilder> e : recebido.entrySet()) {
				File hex = new File(dir, e.getKey() + ".hex");
				try {
					Files.write(hex.toPath(), e.getValue().toString().getBytes("US-ASCII"));
					System.out.println("página: arquivo " + e.getKey() + " recebido em " + hex);
				} catch (java.io.IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public Object getMember(String nome) { return null; }
	public void setMember(String nome, Object valor) { }
	public void removeMember(String nome) { }
	public Object getSlot(int indice) { return null; }
	public void setSlot(int indice, Object valor) { }

	// The plug-in: AppletStub and AppletContext; the context hands the page window to the applet.

	public JSObject get() { return this; }
	public String getParameter(String nome) { return parametros.get(nome); }
	public AppletContext getAppletContext() { return this; }
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	public void appletResize(int largura, int altura) { }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String nome) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>singletonList(applet)); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String alvo) { }
	public void showStatus(String status) { }
	public void setStream(String chave, InputStream stream) { }
	public InputStream getStream(String chave) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.<String>emptyIterator(); }
}

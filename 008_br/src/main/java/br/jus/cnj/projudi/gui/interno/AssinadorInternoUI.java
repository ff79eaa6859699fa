/*
 * Embeds the signer in a web page as an applet: one button fills the applet. Each click configures
 * the shared ApplicationContext from applet parameters, runs DialogoPrincipal and sends the signed
 * results back to the page through JavaScript. The mode parameter, set once in init, chooses how
 * input is gathered: downloading files from numbered URLs, taking the page editor's text, or
 * checking the page's required fields. After the dialog, each signed entry is converted to an
 * ArquivoAssinaturaStruct, serialized, zipped and hex-encoded, then passed in chunks to page
 * functions before the mode's callback receives the return URL.
 */
package br.jus.cnj.projudi.gui.interno;

import br.jus.cnj.projudi.ArquivoAssinaturaStruct;
import br.jus.cnj.projudi.gui.common.DialogoPrincipal;
import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.ModeEnum;
import br.jus.cnj.projudi.mdata.ArquivoAssinatura;
import br.jus.cnj.projudi.util.FileUtil;
import br.jus.cnj.projudi.util.MensagemDialog;
import br.jus.cnj.projudi.util.Tools;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.UIManager;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.apache.log4j.Logger;

public class AssinadorInternoUI extends Applet {

	/**
	 * Holds the signed entries copied out of the context map before that map is cleared;
	 * retornaDadosHTML reads it, so it must be filled first on each click.
	 */
	private HashMap<String, ArquivoAssinaturaStruct> listaArquivoAssinarStruct;
	private static final long serialVersionUID = 1L;
	private static final String ROTULO_BOTAO_DEFAULT = "Inserir";
	private static final String COR_DE_FUNDO_DEFAULT = "190-190-190";
	private static final Logger log = Logger.getLogger(AssinadorInternoUI.class);
	private JButton assinaButton;

	public AssinadorInternoUI() {
		super();
	}

	public void init() {
		// The mode has to be set before any click, since configuraAmbiente and retornaDadosHTML
		// branch on it.
		ApplicationContext.getInstance().setMode(ModeEnum.getByOrdinal(getParameter("mode")));
		log.debug("mode informado:" + ApplicationContext.getInstance().getMode());
		setupLookAndFeel();
		setupBackground();
		setupBotaoInserir();
	}

	private void setupLookAndFeel() {
		try {
			// A failure here is only printed, and the applet keeps its default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void setupBackground() throws NumberFormatException {
		String corS = COR_DE_FUNDO_DEFAULT;
		// Splits the fixed "190-190-190" on dashes into red, green and blue, giving an RGB grey of
		// 190, 190, 190.
		StringTokenizer st = new StringTokenizer(corS, "-");
		Color cor = new Color(
				Integer.parseInt(st.nextToken()),
				Integer.parseInt(st.nextToken()),
				Integer.parseInt(st.nextToken()));
		setBackground(cor);
	}

	private void setupBotaoInserir() {
		String signButtonCaption = ROTULO_BOTAO_DEFAULT;
		if (getParameter("rotuloButao") != null) {
			signButtonCaption = getParameter("rotuloButao");
		}
		assinaButton = new JButton(signButtonCaption);
		assinaButton.setLocation(0, 0);

		// The size is read once, during init; with the null layout below, the button keeps this
		// size even if the applet is resized later.
		final Dimension appletSize = getSize();
		assinaButton.setSize(appletSize);
		assinaButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				assinaArquivoSelecionado();
			}
		});
		setLayout(null);
		add(assinaButton);
	}

	/**
	 * Dispara o dialogo para seleção do arquivo a ser assinado e envia os
	 * arquivos assinados para a página HTML.
	 */
	public void assinaArquivoSelecionado() {
		try {
			// Errors from the page or the encoding are only reported, and the dialog is still
			// opened afterwards.
			configuraAmbiente();
		} catch (JSException e) {
			MensagemDialog.erro("Erro ao atribuir o encode para o tipo ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			MensagemDialog.erro("Erro ao atribuir o encode para o tipo ISO-8859-1");
		}

		DialogoPrincipal dialog = new DialogoPrincipal();
		dialog.run();
		// configuraAmbiente sets closed to false and sets it to true when the page reports missing
		// required fields; this check, made after the dialog, decides whether anything is sent.
		if (!ApplicationContext.getInstance().isClosed()) {
			try {

				Map<String, ArquivoAssinatura> listaArquivoAssinar = ApplicationContext.getInstance().getListaArquivoAssinar();
				listaArquivoAssinarStruct = new HashMap<String, ArquivoAssinaturaStruct>();
				if (listaArquivoAssinar != null) {
					// Each entry is copied into a struct under the same key before the shared map
					// is cleared below; clearing first would leave nothing to convert.
					for (String keyAtual : listaArquivoAssinar.keySet()) {
						listaArquivoAssinarStruct.put(keyAtual, listaArquivoAssinar.get(keyAtual).toArquivoAssinaturaStruct());
					}
					ApplicationContext.getInstance().getListaArquivoAssinar().clear();
					getWindow().eval("processar_arquivos();");
					retornaDadosHTML();
				}
			} catch (SecurityException se) {
				MensagemDialog.erro("Não foi possível acessar o sistema de arquivo local.\n" + "Este applet precisa ser iniciado com as permissões de segurança ativadas.\n"
						+ "É necessário aceitar e confiar neste applet quando perguntado.", se);
			} catch (JSException jse) {
				MensagemDialog.erro("Erro ao acessar os campos do formulário\n HTML. Observe os campos do formulário.", jse);
			} catch (Exception e) {
				MensagemDialog.erro("Erro inesperado: Exception " + e.getMessage(), e);
			}
		}
	}

	/**
	 * A janela da página. Java 17 não tem mais JSObject.getWindow(Applet): o host a entrega pelo
	 * seu AppletContext, que a fornece como Supplier.
	 */
	private JSObject getWindow() {
		return (JSObject) ((Supplier<?>) getAppletContext()).get();
	}

	/**
	 * Uses Java serialization. Closing the ObjectOutputStream pushes its buffered data into the
	 * byte array before toByteArray reads it. If writing fails, the error is only printed and the
	 * bytes written so far are returned.
	 */
	private byte[] serealizar(ArquivoAssinaturaStruct arquivoAssinarStruct) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objGravar;
			objGravar = new ObjectOutputStream(baos);
			objGravar.writeObject(arquivoAssinarStruct);
			objGravar.flush();
			objGravar.close();
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Configura o ambiente de acordo com o modo e os parâmetros do applet
	 */
	private void configuraAmbiente() throws JSException,
			UnsupportedEncodingException {
		// Força separador do texto para padrão DOS
		System.setProperty("line.separator", "\r\n");

		String extensoesPermitidas = getParameter("extensoesPermitidas");
		String tamanhoMaximoPermitido = getParameter("tamanhoMaximoPermitido");
		// A parameter that is absent leaves that context value unchanged. extensoesPermitidas is
		// split on commas, so "pdf,html" becomes two entries.
		if (extensoesPermitidas != null) {
			ApplicationContext.getInstance().setExtensoesPermitidas(extensoesPermitidas.split("[,]"));
		}
		if (tamanhoMaximoPermitido != null) {
			ApplicationContext.getInstance().setTamanhoMaximoPermitido(new Integer(tamanhoMaximoPermitido));
		}

		ApplicationContext.getInstance().setUrlRetorno(getParameter("urlRetorno"));
		ApplicationContext.getInstance().setClosed(false);

		if (ApplicationContext.getInstance().getMode() == ModeEnum.DOWNLOAD) {
			List<String> listaIdUrl = new ArrayList<String>();

			// Reads url.0, url.1 and so on until the first index that is missing or empty. With
			// url.0 and url.1 set and url.2 absent, two URLs are taken; a gap ends the list.
			for (int indice = 0; (getParameter("url." + indice) != null && !getParameter("url." + indice).isEmpty()); indice++) {
				listaIdUrl.add(getParameter("url." + indice));
			}
			ApplicationContext.getInstance().setListaIdUrl(listaIdUrl);
			prepararListaLinks();
		} else if (ApplicationContext.getInstance().getMode() == ModeEnum.EDITOR_TEXTO) {
			String textoAssinar = (String) getWindow().eval("get_texto_editor();");
			// The editor text becomes ISO-8859-1 bytes, stored under the key "online" as a file
			// named online.html.
			ArquivoAssinatura arq = new ArquivoAssinatura(textoAssinar.getBytes("ISO-8859-1"), "online.html");
			ApplicationContext.getInstance().adicionaArquivoAssinatura("online", arq);
		} else if (ApplicationContext.getInstance().getMode() == ModeEnum.DEFAULT) {
			Object obj = getWindow().eval("validar_campos_obrigatorios_applet();");
			// When the page's validation answers false, its warning is shown and the context is
			// marked closed.
			if (!(Boolean) obj) {
				getWindow().eval("avisar_campos_obrigatorios_applet();");
				ApplicationContext.getInstance().setCamposPreenchidos(true);
				ApplicationContext.getInstance().setClosed(true);
			}
		}

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void prepararListaLinks() {
		List<String> listaIdUrl = ApplicationContext.getInstance().getListaIdUrl();
		DefaultListModel listaArquivoAssinarModel = new DefaultListModel();
		// The directory goes to FileUtil.apagarDiretorio and is recreated with mkdirs before any
		// download starts.
		File diretorio = new File(FileUtil.DIRETORIO_PROJUDI_TEMP);
		try {
			FileUtil.apagarDiretorio(diretorio);
			diretorio.mkdirs();
			for (Iterator<String> iterator = listaIdUrl.iterator(); iterator.hasNext();) {
				URL url = new URL(iterator.next());

				// Open a connection to that source
				HttpURLConnection uc = (HttpURLConnection) url.openConnection();

				InputStream input = uc.getInputStream();

				byte[] buffer = new byte[4096];
				int n = -1;
				String[] token;
				// The name is the text after the first "=" of the Content-Disposition header, so
				// "attachment; filename=a.pdf" gives "a.pdf". Without that header, the last
				// segment of the URL file part is used, so "/docs/a.pdf" gives "a.pdf" and any
				// query string stays attached.
				String nomeArquivo = uc.getHeaderField("Content-Disposition");
				if(nomeArquivo != null){
					nomeArquivo = nomeArquivo.split("=")[1];
				}else{
					if(url.getFile().contains("/")){
						token = url.getFile().split("/");
					}else if(url.getFile().contains("\\")){
						token = url.getFile().split("\\");	
					}else{
						throw new MalformedURLException("Url não contem barras");
					}
					nomeArquivo = token[token.length - 1];
				}

				File arquivo = new File(diretorio, nomeArquivo);
				// The resolved file must sit directly in the temp directory. A name such as "../x"
				// resolves elsewhere and raises IOException, which ends the loop, so the list
				// below is never set.
				if (!diretorio.getCanonicalFile().equals(arquivo.getCanonicalFile().getParentFile())) {
					throw new IOException("Nome de arquivo inválido: " + nomeArquivo);
				}
				OutputStream output = new FileOutputStream(arquivo);

				while ((n = input.read(buffer)) != -1) {
					if (n > 0) {
						output.write(buffer, 0, n);
					}
				}
				output.flush();
				output.close();
				listaArquivoAssinarModel.addElement(arquivo.getAbsolutePath());
			}
			// The list of absolute local paths is published through ComponentesAssinador only
			// after every URL has been downloaded.
			JList listaArquivosAssinar = new JList(listaArquivoAssinarModel);
			ComponentesAssinador.getInstance().setListaArquivoAssinar(listaArquivosAssinar);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * O método envia para a página HTML o conteúdo dos arquivos assinados,
	 * compactado e em hexadecimal
	 */
	private void retornaDadosHTML() throws JSException {
		ApplicationContext ctx = ApplicationContext.getInstance();

		int cont = 0;
		byte[] conteudo;
		// cont numbers the files 0, 1, 2 in the HashMap's iteration order, which is unspecified.
		for (String keyAtual : listaArquivoAssinarStruct.keySet()) {

			String nomeArquivo;
			nomeArquivo = listaArquivoAssinarStruct.get(keyAtual).getNomeArquivoOriginal();
			nomeArquivo = retirarCaminhoNomeArquivo(nomeArquivo);
			conteudo = compactar(serealizar(listaArquivoAssinarStruct.get(keyAtual)), nomeArquivo);
			String elemento = Tools.toHexLine(conteudo);
			quebrarEnviar(cont, elemento);
			cont++;
		}
		log.debug("Retornando dados para html com: " + ctx.getMode().getJsCallBack());

		// Only after every file's parts are sent does the page get envio_arquivos_bloquiar,
		// followed by the mode's callback with the return URL.
		getWindow().eval("envio_arquivos_bloquiar();");
		getWindow().call(ctx.getMode().getJsCallBack(), new Object[] { ApplicationContext.getInstance().getUrlRetorno() });

	}

	private void quebrarEnviar(int cont, String elemento) {
		// 4.000.000
		int delimitador = 4000000;
		long tamanho = (elemento.length());
		// Worked example: a length of 9,000,000 gives numeroPartes 2 and parts [0,4M), [4M,8M) and
		// [8M,9M). At an exact multiple, such as 8,000,000, the last pass yields an empty part,
		// and an empty element yields one empty part.
		long numeroPartes = tamanho / delimitador;
		List<String> listaParteElementos = new ArrayList<String>();
		for (int i = 0; i <= numeroPartes; i++) {
			if (i == 0) {
				if (delimitador >= elemento.length()) {
					listaParteElementos.add(elemento.substring(i, elemento.length()));
				} else {
					listaParteElementos.add(elemento.substring(i, delimitador));
				}
			} else if ((i + 1) * delimitador >= elemento.length()) {
				listaParteElementos.add(elemento.substring(i * delimitador, elemento.length()));
			} else {
				listaParteElementos.add(elemento.substring(i * delimitador, (i + 1) * delimitador));
			}
		}

		int contPart = 0;
		for (String partElemento : listaParteElementos) {
			// Each part is passed with the file index and its own position, counting from 0.
			getWindow().call("enviar_arquivos_assinados_parcial", new Object[] { cont, contPart, partElemento });
			contPart++;
		}

	}

	/**
	 * Compacta o conteúdo em memória numa entrada zip com o nome informado
	 */
	private byte[] compactar(byte[] arquivo, String nomeArquivo) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(arquivo);
		ZipOutputStream zipOutputStream = new ZipOutputStream(baos);
		// The entry name is the file name with ".zip" appended, so "a.pdf" becomes "a.pdf.zip".
		ZipEntry entry = new ZipEntry(nomeArquivo + ".zip");
		try {
			zipOutputStream.putNextEntry(entry);
			byte[] dataBlock = new byte[1024];
			int count = bais.read(dataBlock, 0, 1024);

			while (count != -1) {
				zipOutputStream.write(dataBlock, 0, count);
				count = bais.read(dataBlock, 0, 1024);
			}
			zipOutputStream.flush();
			// finish writes the zip's closing records without closing the in-memory stream, so the
			// returned bytes form a complete archive. An IOException is only printed, and whatever
			// was written is returned.
			zipOutputStream.finish();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Retira do campo a parte do diretório e deixa somente o nome do arquivo
	 */
	private String retirarCaminhoNomeArquivo(String nomearquivo) {
		// Only forward slashes count as separators, so "docs/a.pdf" gives "a.pdf", while a path
		// using backslashes is returned whole.
		String[] token = nomearquivo.split("[/]");
		nomearquivo = token[token.length - 1];
		return nomearquivo;
	}

}

/*
 * Shows a password field and an Assinar button, and runs the signing step when the button fires. A
 * click saves the certificate path, then validaAssinar gathers every problem into one error
 * dialog. After that, the selected paths are copied into the ApplicationContext map and a new
 * Chaveiro, built from the A1 file or A3 alias plus the password, is attached to each file. The
 * two singletons ComponentesAssinador and ApplicationContext carry the shared state: this panel
 * registers its password field there and reads the file list, certificate path and alias back from
 * them.
 */
package br.jus.cnj.projudi.gui.common.teclado;

import br.jus.cnj.projudi.gui.common.container.ArquivoAssinarPanel;
import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.ModeEnum;
import br.jus.cnj.projudi.gui.common.vo.TipoCertificadoEnum;
import br.jus.cnj.projudi.mdata.ArquivoAssinatura;
import br.jus.cnj.projudi.mdata.Chaveiro;
import br.jus.cnj.projudi.util.ConfiguracaoUtil;
import br.jus.cnj.projudi.util.MensagemDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.ListModel;

import org.apache.log4j.Logger;

public class SenhaCertificadoPanel extends JPanel {
	private static final Logger log = Logger.getLogger(SenhaCertificadoPanel.class);
	private GridBagConstraints gbc = new GridBagConstraints();
	private JButton botaoAssinar = new JButton();
	private JPasswordField senhaCertificado = new JPasswordField();
	private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();
	private ApplicationContext applicationContext = ApplicationContext.getInstance();
	private boolean jaAssinou = false;

	/**
	 * Call once after construction; it builds the layout and returns this.
	 */
	public SenhaCertificadoPanel init() {
		initComponents();
		this.setPreferredSize(new Dimension(396, 50));
		return this;
	}
	
	private void initComponents() {
		if (botaoAssinar != null) {
			// Makes Enter in the dialog trigger Assinar; rootPaneRaiz must already be set in
			// ComponentesAssinador, because it is dereferenced here.
			componentesAssinador.getRootPaneRaiz().setDefaultButton(botaoAssinar);
		}
		
		GridBagLayout lm = new GridBagLayout();
		// The shared constraints keep a 5-pixel bottom gap and only gridx changes later, so the
		// field (gridx 0) and the button (gridx 1) land in one row.
		gbc.insets = new Insets(0, 0, 5, 0);
		setLayout(lm);
		
		initTextFieldSenhaCert();
		initBotaoAssinar();
		configBotaoAssinarMouseListener();
		
		
	}

	private void initTextFieldSenhaCert() {
		// Registering the field lets validaAssinar and the Chaveiro construction read the typed
		// password through ComponentesAssinador.
		componentesAssinador.setSenhaCertificado(senhaCertificado);
		senhaCertificado.setPreferredSize(new Dimension(306, 25));
		senhaCertificado.setBackground(new Color(255, 255, 204));
		senhaCertificado.setFont(new Font("Tahoma", Font.PLAIN, 12));
		senhaCertificado.setBorder(null);
		gbc.gridx = 0;
		add(senhaCertificado, gbc);
		
	}
	private void initBotaoAssinar() {
		
		botaoAssinar.setPreferredSize(new Dimension(82, 25));
		botaoAssinar.setFont(new Font("Tahoma", Font.PLAIN, 12));
		botaoAssinar.setText("Assinar");
		gbc.gridx = 1;
		add(botaoAssinar, gbc);

	}
	
	/**
	 * Returns true only when no check adds a message; all failing checks are joined under one
	 * heading and shown in a single error dialog.
	 */
	private boolean validaAssinar() {

		String senha = this.componentesAssinador.getSenhaCertificado();

		ApplicationContext ctx = ApplicationContext.getInstance();
		String erroMessage = new String();
		
		// The file list, token alias, total size and extension checks run only in DEFAULT mode;
		// the password check below runs in every mode.
		if (ctx.getMode() == ModeEnum.DEFAULT) {
			
			JList listaArquivo = this.componentesAssinador.getListaArquivoAssinar();
			ListModel modeloListaArquivo = listaArquivo.getModel();
	
			
			if (ctx.getMode() == ModeEnum.DEFAULT) {
				if ((listaArquivo == null) || (modeloListaArquivo.getSize() <= 0)) {
					erroMessage += "    + Nenhum Arquivo foi selecionado;\n";
				}
			}
			
			// Index 0 of the A3 alias combo counts as no certificate chosen.
			if (ApplicationContext.getInstance().getTipoCertificado().equals(TipoCertificadoEnum.CERTIFICADO_A3) && this.componentesAssinador.getAliasSelecionado() == 0) {
				erroMessage += "    + Nenhum Certificado foi selecionado para Token/SmartCard;\n";
			}
			
			erroMessage = validarTamanhoMaximoPermitido(modeloListaArquivo, erroMessage);
			erroMessage = validaContentType(modeloListaArquivo, erroMessage);
		}

		if (senha == null || senha.equals("")) {
			erroMessage += "    + O campo de senha deve ser preenchido;\n";
		}

		if ((erroMessage != null) && (!erroMessage.equals(""))) {
			erroMessage = "Verifique os seguintes erros:\n" + erroMessage;
			MensagemDialog.erro(erroMessage);
			return false;
		}

		return true;
		
	}
	
	/**
	 * Sums File.length() of every listed path, which is 0 for a missing file, and compares the sum
	 * with the limit in bytes; a limit of 0 disables the check. The MB figure uses integer
	 * division: 10485760 bytes shows as 10MB and 15000000 as 14MB.
	 */
	private String validarTamanhoMaximoPermitido(ListModel modeloListaArquivo, String erroMessage) {
		int qtdArquivo = modeloListaArquivo.getSize();
		long tamanhoTodosArquivos = 0L;
		int maximo = ApplicationContext.getInstance().getTamanhoMaximoPermitido();
		
		
		for (int idx = 0; idx < qtdArquivo; idx++) {
			String caminhoArquivoAtual = (String) modeloListaArquivo.getElementAt(idx);
			File arquivo = new File(caminhoArquivoAtual);
			tamanhoTodosArquivos += arquivo.length();
		}
		
		if (maximo != 0 && tamanhoTodosArquivos > maximo) {
			erroMessage += "    + A soma do tamanho de todos os arquivos não pode ser superior a (" + (maximo/1048576) + "MB).\nPor favor, diminua a quantidade de arquivos.\n";
		}

		return erroMessage;
	}
	
	/**
	 * Takes the text after the last dot of each path, e.g. "/docs/peticao.PDF" gives "PDF", and
	 * matches it trimmed and case-insensitively against the allowed list. A path with no dot is
	 * compared whole. A null list skips the check; otherwise each rejected file adds one message.
	 */
	private String validaContentType(ListModel modeloListaArquivo, String erroMessage) {
		
		String[] extensoes = ApplicationContext.getInstance().getExtensoesPermitidas();
		
		if (extensoes != null) {
			int qtdArquivo = modeloListaArquivo.getSize();
			for (int idx = 0; idx < qtdArquivo; idx++) {
				String caminhoArquivoAtual = (String) modeloListaArquivo.getElementAt(idx);
				String[] token = caminhoArquivoAtual.split("[.]");
				String extensao = token[token.length-1];
				boolean contem = false;
				
				for (int i =0 ; i < extensoes.length ; i++){ 
					if(extensao.trim().equalsIgnoreCase(extensoes[i].trim())){
						contem = true;
						break;
					}
				}
				
				if (!contem) {
					erroMessage += "    + O arquivo: "+ caminhoArquivoAtual +" n\u00ef\u00bf\u00bdo \u00ef\u00bf\u00bd suportado, os tipos suportados s\u00ef\u00bf\u00bdo: " + Arrays.toString(extensoes) + ".\n";
				}	
			}
		}
		return erroMessage;
	}

	/**
	 * The last certificate path is saved before validation, so it is kept even when validation
	 * then fails; DOWNLOAD mode skips this save.
	 */
	private void actionBotaoAssinar() {
		if (ApplicationContext.getInstance().getMode() != ModeEnum.DOWNLOAD) {
			salvarUltimaConfiguracao(componentesAssinador);
		}

		if (validaAssinar()) {
			// In DEFAULT and DOWNLOAD modes the visible list is copied into the context map. An
			// existing entry for the same path is reused, so Chaveiros added by an earlier click
			// stay attached and a second certificate co-signs the same file.
			if (ApplicationContext.getInstance().getMode() == ModeEnum.DEFAULT 
					|| ApplicationContext.getInstance().getMode() == ModeEnum.DOWNLOAD) {
				
				JList listaArquivo = this.componentesAssinador.getListaArquivoAssinar();
				ListModel modeloListaArquivo = listaArquivo.getModel();
				try {
					int qtdArquivo = modeloListaArquivo.getSize();
					for (int idx = 0; idx < qtdArquivo; idx++) {
						String caminhoArquivoAtual = (String) modeloListaArquivo.getElementAt(idx);
						ArquivoAssinatura arq =  null;
						if( applicationContext.listaArquivoAssinarContem(caminhoArquivoAtual)){
							arq = applicationContext.listaArquivoAssinarGetValue(caminhoArquivoAtual);
						}else{
							arq = new ArquivoAssinatura(caminhoArquivoAtual);
						}
							
						
						
						applicationContext.adicionaArquivoAssinatura(caminhoArquivoAtual, arq);
					}
				
				} catch (IOException e) {
					MensagemDialog.erro("Não foi possível abrir o arquivo de certificado.", e);
					return;
				} 
			
			}
			
			try {
				// Every key in the context map gets a new Chaveiro, including entries put there
				// earlier. It is built from the certificate file path for A1 or the selected alias
				// for A3, each with the typed password.
				Set<String> keys = applicationContext.getListaArquivoAssinar().keySet();
				Chaveiro chaveiro = null;
				for( String atual : keys){
					ArquivoAssinatura arq = applicationContext.getListaArquivoAssinar().get(atual);
					if(applicationContext.getTipoCertificado().equals(TipoCertificadoEnum.CERTIFICADO_A1)){
						chaveiro = new Chaveiro(componentesAssinador.getCaminhoArquivoCertificado(), componentesAssinador.getSenhaCertificado());
					}else if(applicationContext.getTipoCertificado().equals(TipoCertificadoEnum.CERTIFICADO_A3)){
						chaveiro = new Chaveiro(componentesAssinador.getAliasCertificado(), componentesAssinador.getSenhaCertificado());
					}
					arq.adicionaChaveiro(chaveiro);
					
				}
				
					MensagemDialog.sucesso("Arquivo assinado com sucesso.\nPara finalizar clique em \"Concluir\" ou se desejar co-assinar o \narquivo selecione outro certificado em arquivo ou \"Token/SmartCard\".");
					ArquivoAssinarPanel.bloquearBotaoAdicionarRemover();
			} catch (GeneralSecurityException e) {
				MensagemDialog.erro("Não foi possível abrir o arquivo de certificado.", e);
			}
		}
	}

	private void configBotaoAssinarMouseListener() {
		// actionPerformed fires for a mouse click, for Space on the focused button and for Enter as default button.
		getBotaoAssinar().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				actionBotaoAssinar();
			}
		});
	}
	
	/**
	 * Stores the certificate path under last-PFX-file-name. Properties does not accept a null
	 * value, so the certificate path field must be registered in ComponentesAssinador.
	 */
	private void salvarUltimaConfiguracao(ComponentesAssinador componentesAssinador) {
		ConfiguracaoUtil configuracaoUtil = new ConfiguracaoUtil();
		Properties properties = configuracaoUtil.getConfiguracaoProperties();
		properties.setProperty("last-PFX-file-name", componentesAssinador.getCaminhoArquivoCertificado());
		configuracaoUtil.salvaConfiguracao(properties);
	}

	public JButton getBotaoAssinar() {
		return botaoAssinar;
	}

	public JPasswordField getSenhaCertificado() {
		return senhaCertificado;
	}

	public boolean isJaAssinou() {
		return jaAssinou;
	}
	
}

package br.jus.cnj.projudi.gui.interno;

import br.jus.cnj.projudi.Controller;
import br.jus.cnj.projudi.exceptions.DocumentSignException;
import br.jus.cnj.projudi.mdata.ResultadoAssinatura;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Uma janela GUI em Java.
 *
 */
public class AssinadorInternoUI extends Applet {

    
	private static final long serialVersionUID = 1L;
    


    /* Nome do parâmetro no endereço da página WEB cujo valor é o arquivo PlainText a ser assinado.*/
    private static final String TEXTO_ONLINE_PARAM = "textoOnline";
    /* Valor default para o parâmetro com o texto a ser assinado. */
    private static final String TEXTO_ONLINE_DEFAULT = "";

    /* Nome do parâmetro no endereço da página WEB cujo valor contém o nome do campo 
     *  a ser colocado no submit após a assinatura. */
    private static final String ACAO_PARM = "acao";
    /* Valor default para o nome do parâmetro */
    private static final String ACAO_DEFAULT = "acao";

    /* Nome do parâmetro no endereço da página WEB cujo valor é o nome do campo no HTML
     *  no qual o nome do arquivo p7s será colocado para o processo de upload do arquivo Plain */
    private static final String NOME_ARQUIVO_PARM = "nomeArquivo";
    /* Valor default para o nome do parâmetro */
    private static final String NOME_ARQUIVO_DEFAULT = "plainFileName";
    
    /* Nome do parâmetro no endereço da página WEB cujo valor é o títudo do botão de assinatura */
    private static final String ROTULO_BOTAO_PARM = "rotuloButao";
    /* Valor default para o nome do parâmetro */
    private static final String ROTULO_BOTAO_DEFAULT = "Inserir";
    
    /* Nome do parâmetro passado na chamada da URL do HTML que contem a cor don fundo do applet */
    private static final String COR_DE_FUNDO_PARM = "corDeFundo";
    /* Valor default para o nome do parâmetro */
    private static final String COR_DE_FUNDO_DEFAULT = "190-190-190";
    
    /* Nome do parâmetro no endereço da página WEB cujo valor é o nome do campo no HTML
     *  no qual a assinatura será colocado para o processo de upload do arquivo p7s */
    private static final String UPLOAD_ARQUIVO_FIELD_PARAM = "plainFileUpload";
    /* Valor default para o nome do parâmetro */
    private static final String UPLOAD_ARQUIVO_FIELD_DEFAULT = "plainFileUpload";
    
    // Montando a interface gráfica para que o usuário assine os arquivos selecionados
    private JButton assinaButton;

    /* (non-Javadoc)
     * @see java.applet.Applet#init()
     */
    public void init() {
        
        // Set a look-and-feel for the application.
        setupLookAndFeel();
        
        setupBackground();
        
        // Setup e inclusão do botão do applet
        setupBotaoInserir();
    }

    /**
     * Seta o binário do applet usar o look and fell do sistema
     *
     */
    private void setupLookAndFeel() {
        // Set a look-and-feel for the application.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    private void setupBackground() throws NumberFormatException {
        String corS = 
            getParameter(COR_DE_FUNDO_PARM) != null
            ? getParameter(COR_DE_FUNDO_PARM)
            : COR_DE_FUNDO_DEFAULT;
        
        StringTokenizer st = new StringTokenizer(corS, "-");
        
        Color cor = 
            new Color(
                Integer.parseInt(st.nextToken()),
                    Integer.parseInt(st.nextToken()),
                    Integer.parseInt(st.nextToken()));
        
        setBackground(cor);
    }

    /**
     * Cria o botão de assinatura ocupando todo o applet e o adiciona à janela
     *
     */
    private void setupBotaoInserir() {
        String signButtonCaption = 
            getParameter(ROTULO_BOTAO_PARM) != null
            ? getParameter(ROTULO_BOTAO_PARM)
            : ROTULO_BOTAO_DEFAULT;
        
        assinaButton = new JButton(signButtonCaption);
        assinaButton.setLocation(0,0);
        
        Dimension appletSize = getSize();
        assinaButton.setSize(appletSize);
        
        assinaButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    assinaArquivoSelecionado();
                }
        });
        setLayout(null);
        add(assinaButton);
    }
    
    /**
     * Método chamado quando o usuário clica no botão Assinar da janela
     * do applet
     *
     */
    private void assinaArquivoSelecionado(){
        try {
            // Carregando o conteudo do a ser assinado
            String conteudo = configuraAmbiente();
            
            ResultadoAssinatura signingResult = 
                new Controller().assinaArquivo(conteudo);
            
            if (signingResult != null) {
                // finalmente, leva o p7s gerado para o HTML pai
                retornaDadosHTML(signingResult);
            }
        
        } catch (DocumentSignException dse) {
            String errorMessage = dse.getMessage();
            JOptionPane.showMessageDialog(this, errorMessage);
            
        } catch (SecurityException se) {
            se.printStackTrace();
            JOptionPane.showMessageDialog(this, "Não foi possível acessar o sistema de arquivo local.\nEste applet precisa ser iniciado com as permissões de segurança ativadas.\nÉ necessário aceitar confiar neste applet quando perguntado.");
            
        } catch (JSException jse) {
            jse.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao acessar os campos do formulário\n HTML. Observe os campos do formulário.");
            
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro inesperado: Exception " + e.getMessage());
            
        }
    }
    
    /**
     * Pega todos os parametros do contexto que serão utilizados para a assinatura do documento
     *
     * @return O conteúdo do arquivo a ser assinado ou vazio quando não ta presente no contexto.
     * @throws JSException
     */
    private String configuraAmbiente() throws JSException {
        
        String textoOnline = 
            getParameter(TEXTO_ONLINE_PARAM) != null
            ? getParameter(TEXTO_ONLINE_PARAM)
            : TEXTO_ONLINE_DEFAULT;
            
        String conteudo = "";
        // Pega o conteudo do arquivo a ser assinado
        if(textoOnline != null && !textoOnline.equalsIgnoreCase("")){
                conteudo = 
                (String)JSObject.getWindow(this).eval(textoOnline); 
        }
        
        // evitando a inclusao de ^M nos arquivos
        System.setProperty("line.separator", "\r\n");
        
        return conteudo;
    }


    /** Copies PKCS7 signature data to the upload field provided by the
     *  server and generates a submit event for this form.
     *
     * @param signingResult result of the file signature operation
     * @throws JSException
     */
    private void retornaDadosHTML(ResultadoAssinatura signingResult) throws JSException {
        
        if (signingResult != null) {
            
            try {
                JSObject browserWindow = JSObject.getWindow(this);
    
                // Setting up the html "upload" field with the p7s contents.
                String uploadFieldParam = 
                    getParameter(UPLOAD_ARQUIVO_FIELD_PARAM) != null
                    ? getParameter(UPLOAD_ARQUIVO_FIELD_PARAM)
                    : UPLOAD_ARQUIVO_FIELD_DEFAULT; 
                JSObject uploadField = 
                    (JSObject) browserWindow.eval("document.getElementById('" + uploadFieldParam + "')");
                    uploadField.setMember("value", signingResult.assinatura);
    
                // Assigning additional desired properties to the same form
                // like the generated p7s file name
                String nomeArquivoParam = 
                    getParameter(NOME_ARQUIVO_PARM) != null
                    ? getParameter(NOME_ARQUIVO_PARM)
                    : NOME_ARQUIVO_DEFAULT;
                JSObject nomeArquivo =
                    (JSObject) browserWindow.eval("document.getElementById('" + nomeArquivoParam + "')");
                    nomeArquivo.setMember("value", signingResult.tempP7sFileName);
                    
                // Finally we submit the same form
                String acaoScript = 
                    getParameter(ACAO_PARM) != null
                    ? getParameter(ACAO_PARM)
                    : ACAO_DEFAULT; 
                JSObject.getWindow(this).eval(acaoScript);
            } catch (JSException e) {
                try {
                    File file = new File("/tmp/assinador.log");
                    PrintWriter pr = new PrintWriter(file);
                    e.printStackTrace(pr);
                    pr.flush();
                    pr.close();
                }catch (Exception e1) {
                    e1.printStackTrace();
                }
                throw e;
            }
        }
    }
}

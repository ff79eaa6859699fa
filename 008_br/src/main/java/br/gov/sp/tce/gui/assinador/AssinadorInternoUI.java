/*
 * Runs a signing session from a web page through one button. init stores the mode parameter in the
 * shared ApplicationContext singleton and builds a button that fills the applet. A click first
 * runs configuraAmbiente, which copies applet parameters into that context and prepares the file
 * list for the mode, and then opens DialogoPrincipal. When the context is not closed afterwards
 * and the file count is allowed, retornaDadosHTML base64-encodes each file and quebrarEnviar
 * passes it to JavaScript functions on the page. Every step reads and writes the same context, so
 * the order of these calls matters.
 */
package br.gov.sp.tce.gui.assinador;

import br.jus.cnj.projudi.gui.common.DialogoPrincipal;
import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ModeEnum;
import br.jus.cnj.projudi.mdata.ArquivoAssinatura;
import br.jus.cnj.projudi.mdata.Chaveiro;
import br.jus.cnj.projudi.util.EncodingUtil;
import br.jus.cnj.projudi.util.FileUtil;
import br.jus.cnj.projudi.util.MensagemDialog;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.UIManager;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * Applet base para processo de assinatura digital.
 * 
 */
public class AssinadorInternoUI extends Applet {

   // constantes globais

   protected static final long serialVersionUID = 1L;

   /**
    * Rotulo do Botao padrao.
    * 
    */
   protected static final String ROTULO_BOTAO_DEFAULT = "Inserir";

   /**
    * Cor do background padrao
    */
   protected static final String COR_DE_FUNDO_DEFAULT = "190-190-190";

   // fim constantes global

   /**
    * Lista arquivo para assinar
    */
   protected List<ArquivoAssinatura> listaArquivoAssinar;

   /**
    * Botao Inserir Arquivo
    */
   protected JButton assinaButton;

   /**
    * Inicializacao do applet. Chama os Metodos "setup" para configurar o LookAndFeel, fundo do
    * applet e texto do botao
    * 
    */
   @Override
   public void init() {

      // The mode is set before anything else because every later branch in this class tests
      // ApplicationContext.isMode.
      ApplicationContext.getInstance().setMode(ModeEnum.getByOrdinal(getParameter("mode")));
      setupLookAndFeel();
      setupBackground();
      setupBotaoInserir();

   }

   /**
    * Configura LookAndFeel para o do sistema operacional
    * 
    */
   protected void setupLookAndFeel() {
      try {
         // A failure here is only printed, so the applet keeps the default look and feel and still
         // starts.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Configura a cor de fundo padrao.
    * 
    * @throws NumberFormatException
    */
   protected void setupBackground() throws NumberFormatException {
      String corS = COR_DE_FUNDO_DEFAULT;
      StringTokenizer st = new StringTokenizer(corS, "-");
      // The constant is split on "-" into red, green and blue, so "190-190-190" gives new
      // Color(190, 190, 190), a grey; a token that is not a number throws NumberFormatException
      // out of init.
      Color cor = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
      setBackground(cor);
   }

   /**
    * Configura botao de inserir. Caso tenha um rotulo no applet sera utilizado para renderizar o
    * botao, caso ao contrario será utilizado o rotulo padrao.
    */
   protected void setupBotaoInserir() {
      // pega o rótulo do botão, caso exista, se não usa o padrão
      String signButtonCaption = ROTULO_BOTAO_DEFAULT;
      // An empty "rotuloButao" value is not null, so it replaces the default and gives a button
      // with no text.
      if (this.getParameter("rotuloButao") != null) {
         signButtonCaption = this.getParameter("rotuloButao");
      }

      assinaButton = new JButton(signButtonCaption);
      assinaButton.setLocation(0, 0);
      Dimension appletSize = getSize();
      // The button takes the applet's size at init time and is not resized afterwards.
      assinaButton.setSize(appletSize);
      assinaButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            assinaArquivoSelecionado();
         }

      });

      // With a null layout no layout manager moves or resizes the button, so the location and size
      // set above stay as they are.
      this.setLayout(null);
      this.add(assinaButton);
   }

   /**
    * Método configurado como ActionLister do botão "Inserir". Cria a janela de seleção de arquivos
    * do aplicativo assinador e controla se foi fechada sem a seleção de arquivos. Caso não tenha
    * sido fechada chama a função retornaDadosHTML para copiar os dados para o HTML.
    * 
    */
   protected void assinaArquivoSelecionado() {

      if (!configuraAmbiente()) {
         return;
      }

      DialogoPrincipal dialog = new DialogoPrincipal();
      dialog.run();
      // configuraAmbiente sets the closed flag to true when the page reports missing required
      // fields, and in that case the results are not read.
      if (!ApplicationContext.getInstance().isClosed()) {

         try {
            listaArquivoAssinar = ApplicationContext.getInstance().getListaArquivoAssinar();
            // The list is sent only when it holds between one and getQuantidadeMaximaPermitida
            // files; any other count returns quietly, with no message.
            if (listaArquivoAssinar != null && !listaArquivoAssinar.isEmpty() && listaArquivoAssinar.size() <= ApplicationContext.getInstance().getQuantidadeMaximaPermitida()) {

               retornaDadosHTML();
               // Clearing the shared list after sending means a later click starts from an empty
               // list.
               ApplicationContext.getInstance().getListaArquivoAssinar().clear();

               // In test mode there is no page window, so every JSObject call is skipped, both
               // here and in the sending methods.
               if (!ApplicationContext.getInstance().isTesteApplet()) {
                  JSObject.getWindow(this).eval("processar_arquivos();");
               }

            }

         } catch (SecurityException se) {
            MensagemDialog.erro("Não foi possível acessar o sistema de arquivo local.\nEste applet precisa ser iniciado com as permissões de segurança ativadas.\nÉ necessário aceitar e confiar neste applet quando perguntado.", se);
         } catch (JSException jse) {
            MensagemDialog.erro("Erro ao acessar os campos do formulário\n HTML. Observe os campos do formulário.", jse);
         } catch (Exception e) {
            MensagemDialog.erro("Erro inesperado: Exception " + e.getMessage(), e);
         }
      }

      // This runs after every outcome, because each exception from the sending steps is caught
      // above and shown with MensagemDialog.
      dialog.invalidate();
      dialog.dispose();

   }

   /**
    * Processa os parâmetros de entrada do Applet.
    * 
    */
   protected boolean configuraAmbiente() throws JSException {

      // This changes the property for the whole JVM, so any later code that reads line.separator
      // gets "\r\n".
      System.setProperty("line.separator", "\r\n");

      if (this.getParameter("somenteCertA3") != null) {
         ApplicationContext.getInstance().setSomenteCertA3(Boolean.parseBoolean(this.getParameter("somenteCertA3")));
      }

      if (this.getParameter("assinaturaUnica") != null) {
         ApplicationContext.getInstance().setAssinaturaUnica(Boolean.parseBoolean(this.getParameter("assinaturaUnica")));
      }

      if (this.getParameter("tamanhoMaximoPermitido") != null) {
         // Only parameters that are present overwrite the context, so earlier values stay for the
         // absent ones; a value that is not a number throws NumberFormatException, and the call to
         // this method is outside the try block in assinaArquivoSelecionado.
         ApplicationContext.getInstance().setTamanhoMaximoPermitido(new Integer(this.getParameter("tamanhoMaximoPermitido")));
      }

      if (this.getParameter("tamanhoMaximoPorTransmissao") != null) {
         ApplicationContext.getInstance().setTamanhoMaximoPorTransmissao(new Integer(this.getParameter("tamanhoMaximoPorTransmissao")));
      }

      if (this.getParameter("quantidadeMaximaPermitida") != null) {
         ApplicationContext.getInstance().setQuantidadeMaximaPermitida(Integer.parseInt(this.getParameter("quantidadeMaximaPermitida")));
      }

      if (this.getParameter("acrescimoHeaderAssinatura") != null) {
         ApplicationContext.getInstance().setAcrescimoHeaderAssinatura(new Long(this.getParameter("acrescimoHeaderAssinatura")));
      }

      if (this.getParameter("urlRetorno") != null) {
         ApplicationContext.getInstance().setUrlRetorno(this.getParameter("urlRetorno"));
      }

      if (this.getParameter("testeApplet") != null) {
         ApplicationContext.getInstance().setTesteApplet(Boolean.parseBoolean(this.getParameter("testeApplet")));
      }

      // The closed flag is reset on every click, so a value left by an earlier dialog does not
      // stop this run.
      ApplicationContext.getInstance().setClosed(false);

      if (ApplicationContext.getInstance().isMode(ModeEnum.DEFAULT) || ApplicationContext.getInstance().isMode(ModeEnum.DOWNLOAD) || ApplicationContext.getInstance().isMode(ModeEnum.EXTERNO)) {

         // Files from an earlier run are dropped in these modes. EDITOR_TEXTO drops them in its
         // own branch before adding its text as a new file.
         if (ApplicationContext.getInstance().getListaArquivoAssinar() != null) {
            ApplicationContext.getInstance().getListaArquivoAssinar().clear();
         }

         // Valida os campos obrigatorios do formulario HTML
         if (!ApplicationContext.getInstance().isTesteApplet()) {
            Object obj = JSObject.getWindow(this).eval("validar_campos_obrigatorios_applet();");

            // The result of the page function is cast straight to Boolean, so it must return a
            // JavaScript boolean.
            if (!(Boolean) obj) {
               JSObject.getWindow(this).eval("avisar_campos_obrigatorios_applet();");
               ApplicationContext.getInstance().setCamposPreenchidos(true);
               ApplicationContext.getInstance().setClosed(true);
            }
         }
         
      } else if (ApplicationContext.getInstance().isMode(ModeEnum.EDITOR_TEXTO)) {
         
         // The text comes from the page editor, or in test mode from the "testeTexto" parameter,
         // with "Teste" when that parameter is absent.
         String textoAssinar = new String();
         if (!ApplicationContext.getInstance().isTesteApplet()) {
            textoAssinar = (String) JSObject.getWindow(this).eval("get_texto_editor();");
         } else {
            textoAssinar = (this.getParameter("testeTexto") == null ? "Teste" : this.getParameter("testeTexto"));
         }
         
         // The text bytes, encoded with the platform default charset, become one in-memory file
         // named "online.html", which is then the only entry in the list.
         ArquivoAssinatura arq = new ArquivoAssinatura(textoAssinar.getBytes(), "online.html");
         if (ApplicationContext.getInstance().getListaArquivoAssinar() != null) {
            ApplicationContext.getInstance().getListaArquivoAssinar().clear();
         }
         ApplicationContext.getInstance().adicionaArquivoAssinatura(arq);
         
      }

      // Every path that ends normally returns true, so only an exception thrown from this method
      // stops assinaArquivoSelecionado before the dialog opens.
      return true;

   }

   /**
    * Retorna todos os arquivos pelas funções JavaScript "enviar_arquivos_assinados_*" codificados
    * como base64
    * 
    */
   protected void retornaDadosHTML() throws JSException {
      ApplicationContext ctx = ApplicationContext.getInstance();
      // The field now points to the context's own list, the same list that
      // assinaArquivoSelecionado clears after this method returns.
      listaArquivoAssinar = ctx.getListaArquivoAssinar();

      // indice is the position of the file in the list, starting at zero, and it goes with every
      // piece sent for that file.
      int indice = 0;
      if (listaArquivoAssinar != null && !listaArquivoAssinar.isEmpty()) {
         for (ArquivoAssinatura arquivoAssinatura : listaArquivoAssinar) {

            String nomeArquivo = arquivoAssinatura.getNomeArquivoOriginal();
            byte[] arquivoBinario = null;
            String arquivo = new String();

               // The mode picks the bytes to send: the signed output for EXTERNO and DEFAULT, and
               // the original document for DOWNLOAD and EDITOR_TEXTO.
               if (ApplicationContext.getInstance().isMode(ModeEnum.EXTERNO)) {
                  arquivoBinario = arquivoAssinatura.getArquivoAssinado();
               } else if (ApplicationContext.getInstance().isMode(ModeEnum.DEFAULT)) {
                  arquivoBinario = arquivoAssinatura.getArquivoAssinado();
               } else if(ApplicationContext.getInstance().isMode(ModeEnum.DOWNLOAD)) {
            	   arquivoBinario = arquivoAssinatura.getDocumentoOriginal();
               } else if(ApplicationContext.getInstance().isMode(ModeEnum.EDITOR_TEXTO)) {
            	   arquivoBinario = arquivoAssinatura.getDocumentoOriginal();
               }
               arquivo = EncodingUtil.base64Encode(arquivoBinario);
               
               if (ApplicationContext.getInstance().isMode(ModeEnum.EDITOR_TEXTO)) {
                   //Chamar função que vai enviar, sem tratar
                   Set<Chaveiro> listaChaveiro = arquivoAssinatura.getListaChaveiro();
                   // For each key, the signature and chain are sent before the document pieces. A
                   // failure on any key stops the send and is reported to the user.
                   for (Chaveiro chaveiro : listaChaveiro) {
                      String certificationChain;
                       try {
                           // The chain comes from the key's certificate chain merged with its
                           // issuer, and the signature is made over the original document bytes
                           // with that key's private key.
                           certificationChain = arquivoAssinatura.generateCertificationChain(chaveiro.mergeCadeiaCertificadoComEmissor());
                           String signature = arquivoAssinatura.generateSignature(chaveiro.getChavePrivada(), arquivoAssinatura.getDocumentoOriginal());
                           
                           if (!ApplicationContext.getInstance().isTesteApplet()) {
                               JSObject.getWindow(this).call("envio_arquivos_bloquiar",new Object[] { signature, certificationChain });
                           }
                       } catch (Exception e) {
                        throw new IllegalStateException("Falha ao gerar a assinatura: " + e.getMessage(), e);
                     }
                  }
               }
               
               // The base64 text, not the raw bytes, is what gets split and sent, so the piece
               // size below counts characters.
               quebrarEnviar(indice, arquivo,nomeArquivo);

            indice++;
         }
      }
   }

   /**
    * Splits the base64 text into pieces of at most 3,000,000 characters and sends them with a call
    * that depends on the mode. For example, a length of 7,000,000 gives numeroPartes = 2, and the
    * loop yields the ranges 0–3,000,000, 3,000,000–6,000,000 and 6,000,000–7,000,000. Empty text
    * yields one empty piece.
    */
   private void quebrarEnviar(int indice, String arquivo,String nomeArquivo) {

      // Colocar em constantes
      Long delimitador = 3000000L;
      long tamanho = arquivo.length();
      long numeroPartes = tamanho / delimitador;

      List<String> listaPartearquivos = new ArrayList<String>();

      // The loop runs numeroPartes + 1 times, because integer division drops the remainder, and
      // the last pass collects it.
      for (int index = 0; index <= numeroPartes; index++) {

         if (index == 0) {

            if (delimitador.intValue() >= arquivo.length()) {

               listaPartearquivos.add(arquivo.substring(index, arquivo.length()));

            } else {

               listaPartearquivos.add(arquivo.substring(index, delimitador.intValue()));

            }

         } else {

            // A piece ends at the end of the text once the next boundary reaches or passes it, so
            // the final piece may be shorter than the delimiter.
            if ((index + 1) * delimitador.intValue() >= arquivo.length()) {

               listaPartearquivos.add(arquivo.substring((index) * delimitador.intValue(), arquivo.length()));

            } else {

               listaPartearquivos.add(arquivo.substring((index) * delimitador.intValue(), ((index + 1) * delimitador.intValue())));

            }

         }

      }

      // Only DEFAULT and EXTERNO change the file name before sending; DOWNLOAD sends the original
      // name, and EDITOR_TEXTO sends no name.
      if(ApplicationContext.getInstance().isMode(ModeEnum.DEFAULT)||ApplicationContext.getInstance().isMode(ModeEnum.EXTERNO)){
     	 nomeArquivo =FileUtil.acrescentarExtensaoNomeArquivo(nomeArquivo); 
      }
      int contaParte = 0;
      // EDITOR_TEXTO sends the pieces without a name, after the signature and chain that
      // retornaDadosHTML has already sent for each key.
      if (ApplicationContext.getInstance().isMode(ModeEnum.EDITOR_TEXTO)) {
         if (!ApplicationContext.getInstance().isTesteApplet()) {
            for (String partarquivo : listaPartearquivos) {
               JSObject.getWindow(this).call("enviar_arquivos_assinados_parcial", new Object[] { indice, contaParte, partarquivo });
               contaParte++;
            }

         }
         
      } else if (ApplicationContext.getInstance().isMode(ModeEnum.DEFAULT) || ApplicationContext.getInstance().isMode(ModeEnum.DOWNLOAD)) {
         // contaParte numbers the pieces from zero within one file, so the page can put them back
         // in order using indice and contaParte.
         for (String partarquivo : listaPartearquivos) {
            if (!ApplicationContext.getInstance().isTesteApplet()) {
               JSObject.getWindow(this).call("enviar_arquivos_assinados_nomeados", new Object[] { indice, contaParte, partarquivo, nomeArquivo });
               contaParte++;
            }
         }
      } else if (ApplicationContext.getInstance().isMode(ModeEnum.EXTERNO)) {
         if (!ApplicationContext.getInstance().isTesteApplet()) {
            // EXTERNO ignores the split and sends the whole base64 text in one call, with piece
            // number 0.
            JSObject.getWindow(this).call("enviar_arquivos_assinados_nomeados", new Object[] { indice, contaParte, arquivo, nomeArquivo });
         }
      }
   }

   /**
    * Builds a zip in memory with a single entry named nomeArquivo plus ".zip" that holds the given
    * bytes, copied in blocks of 1024.
    */
   private byte[] compactar(byte[] arquivo, String nomeArquivo) {

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteArrayInputStream bais = new ByteArrayInputStream(arquivo);

      ZipOutputStream zipOutputStream = new ZipOutputStream(baos);

      ZipEntry entry = new ZipEntry(nomeArquivo + ".zip");

      try {

         int count;
         zipOutputStream.putNextEntry(entry);

         byte dataBlock[] = new byte[1024];
         // read returns -1 only at the end of the array, so the loop copies every byte, with a
         // short final block when the length is not a multiple of 1024.
         count = bais.read(dataBlock, 0, 1024);

         while (count != -1) {

            zipOutputStream.write(dataBlock, 0, count);
            count = bais.read(dataBlock, 0, 1024);

         }

         zipOutputStream.flush();
         // finish writes the zip's closing records without closing the byte stream, so toByteArray
         // below returns the whole archive.
         zipOutputStream.finish();

      } catch (IOException e) {
         // On an IOException the trace is printed and whatever bytes were already written are
         // returned.
         e.printStackTrace();
      }

      return baos.toByteArray();

   }

   /**
    * Writes the object with Java serialization into memory and returns the bytes; on an
    * IOException it prints the trace and returns the bytes written so far.
    */
   private byte[] serealizar(ArquivoAssinatura arquivoAssinatura) {

      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try {
         ObjectOutputStream objGravar = new ObjectOutputStream(baos);
         objGravar.writeObject(arquivoAssinatura);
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
    * Returns the part of the name after the last "/"; for example "a/b/c.pdf" gives "c.pdf". A
    * name with no slash comes back whole, and since split drops trailing empty strings, "a/b/"
    * gives "b".
    */
   private String retirarCaminhoNomeArquivo(String nomearquivo) {

      String token[] = nomearquivo.split("[" + "/" + "]");
      return token[token.length - 1];

   }

}

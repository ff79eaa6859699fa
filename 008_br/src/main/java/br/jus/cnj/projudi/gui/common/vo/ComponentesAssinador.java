/*
 * Acts as one lazily created registry of the signer's Swing components, so separately built panels
 * can reach each other's fields. Panels register their components through the setters, and the
 * path, password and alias getters then read the current value of those components. The path and
 * password getters return null when no component is registered. existemArquivosNaoAssinados checks
 * the ApplicationContext map to tell whether any file still lacks a signature.
 */
package br.jus.cnj.projudi.gui.common.vo;

import br.jus.cnj.projudi.gui.common.certificado.CertificadoPanelA3;
import br.jus.cnj.projudi.gui.common.container.ArquivoAssinarPanel;
import br.jus.cnj.projudi.mdata.ArquivoAssinatura;

import java.awt.Container;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class ComponentesAssinador {
	
	private JDialog janelaPrincipal;
	private Container contentPaneRaiz;
	private JRootPane rootPaneRaiz;
	private ArquivoAssinarPanel arquivoAssinarPanel;
	private JTextField arquivoCertificado;
	private JTextField arquivoBiblioteca;
	private JPasswordField senhaCertificado;
	private JComboBox aliasCertificado;
	private JButton botaoAssinar;
	private JList listaArquivoAssinar;
	private static ComponentesAssinador instancia;
	
	public void setAliasCertificado(JComboBox aliasCertificado) {
		this.aliasCertificado = aliasCertificado;
	}
	/**
	 * Returns the selected combo item as characters; the item must be a String and a selection
	 * must exist, since a null item fails on toCharArray.
	 */
	public char[] getAliasCertificado() {
		return ((String) aliasCertificado.getModel().getSelectedItem()).toCharArray();
	}
	
	public static ComponentesAssinador getInstance() {
		if (instancia == null) {
			instancia = new ComponentesAssinador();
		}
		
		return instancia;
	}

	public String getSenhaCertificado() {
		if (senhaCertificado != null) {
			// Builds a new String from the field's char array on each call, so callers always see
			// what is typed now.
			return new String(senhaCertificado.getPassword());
		}
		return null;
	}
	public JPasswordField getSenhaCertificadoComponente() {
		return senhaCertificado;
	}
	public String getCaminhoArquivoBiblioteca() {
		if (arquivoBiblioteca != null) {
			return arquivoBiblioteca.getText();
		}
		return null;
	}
	public String getCaminhoArquivoCertificado() {
		if (arquivoCertificado != null) {
			return  arquivoCertificado.getText();
		}
		return null;
	}
	
	public Container getContentPaneRaiz() {
		return contentPaneRaiz;
	}
	public void setContentPaneRaiz(Container contentPaneRaiz) {
		this.contentPaneRaiz = contentPaneRaiz;
	}
	public JRootPane getRootPaneRaiz() {
		return rootPaneRaiz;
	}
	public void setRootPaneRaiz(JRootPane rootPaneRaiz) {
		this.rootPaneRaiz = rootPaneRaiz;
	}
	public ArquivoAssinarPanel getArquivoAssinarPanel() {
		return arquivoAssinarPanel;
	}
	public void setArquivoAssinarPanel(ArquivoAssinarPanel arquivoAssinarPanel) {
		this.arquivoAssinarPanel = arquivoAssinarPanel;
	}
	public JDialog getJanelaPrincipal() {
		return janelaPrincipal;
	}
	public void setJanelaPrincipal(JDialog janelaPrincipal) {
		this.janelaPrincipal = janelaPrincipal;
	}
	public void setArquivoCertificado(JTextField arquivoCertificado) {
		this.arquivoCertificado = arquivoCertificado;
	}
	public void setArquivoBiblioteca(JTextField arquivoBiblioteca) {
		this.arquivoBiblioteca = arquivoBiblioteca;
	}
	public void setSenhaCertificado(JPasswordField senhaCertificado) {
		this.senhaCertificado = senhaCertificado;
	}
	public JButton getBotaoAssinar() {
		return botaoAssinar;
	}
	public void setBotaoAssinar(JButton botaoAssinar) {
		this.botaoAssinar = botaoAssinar;
	}
	public JList getListaArquivoAssinar() {
		return listaArquivoAssinar;
	}
	public void setListaArquivoAssinar(JList listaArquivoAssinar) {
		this.listaArquivoAssinar = listaArquivoAssinar;
	}
	
	
	public int getAliasSelecionado() {
		// Reads the index from the static combo on CertificadoPanelA3, not from the combo passed
		// to setAliasCertificado; JComboBox gives -1 when nothing is selected.
		return CertificadoPanelA3.jComboBoxAlias.getSelectedIndex();
	}
	
	
	/**
	 * método responsavel por verificar se existe arquivos na lista que 
	 * ainda não foram asinados.
	 * quando a lista está vazia também irá retornar verdadeiro
	 * apenas se existe uma assinaura da lista está vazia ele retornara verdadeiro.
	 */
	public boolean existemArquivosNaoAssinados() {
		 // Worked case: with entry a holding one Chaveiro and entry b holding none, the loop
		 // returns true at b. If every entry holds at least one, the loop ends and false is
		 // returned.
		 Map<String, ArquivoAssinatura> lista =ApplicationContext.getInstance().getListaArquivoAssinar();
		 
		 if(lista == null || lista.isEmpty())
			 return true;
		 
		 Set<String> keys = lista.keySet();
		for(  String atual : keys){
			ArquivoAssinatura arq = lista.get(atual);
			
			if(arq.getListaChaveiro() == null || arq.getListaChaveiro().isEmpty()){
				return true;
			}
		}
		
		
		return false;
	}

}

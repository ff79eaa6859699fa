/*
 * Holds the signing session's shared state in one lazily created instance: the certificate type
 * (A1 by default), the mode (DEFAULT by default), the allowed extensions, the total size limit,
 * and a map from file path to its ArquivoAssinatura. The signing panel fills the map and attaches
 * a Chaveiro to each value, and ComponentesAssinador reads the map to tell whether any file is
 * still unsigned.
 */
package br.jus.cnj.projudi.gui.common.vo;

import br.jus.cnj.projudi.mdata.ArquivoAssinatura;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationContext{

	private TipoCertificadoEnum tipoCertificado = TipoCertificadoEnum.CERTIFICADO_A1;

	/**
	 * Stays null until the first adicionaArquivoAssinatura or setListaArquivoAssinar, so
	 * getListaArquivoAssinar may return null.
	 */
	private Map<String, ArquivoAssinatura> listaArquivoAssinar; 
	

	private String[] extensoesPermitidas;
	/**
	 * Total in bytes across all files; the signing panel reads 0, the default, as no limit.
	 */
	private int tamanhoMaximoPermitido;
	private boolean closed;
	private boolean camposPreenchidos;
	private ModeEnum mode = ModeEnum.DEFAULT;
	private String urlRetorno;
	private List<String> listaIdUrl;
	private static ApplicationContext instancia;
	
	public List<String> getListaIdUrl() {
		return this.listaIdUrl;
	}
	
	public void setListaIdUrl(List<String> listaIdUrl) {
		this.listaIdUrl = listaIdUrl;
	}
	

	public String getUrlRetorno() {
		return this.urlRetorno;
	}

	public void setUrlRetorno(String urlRetorno) {
		this.urlRetorno = urlRetorno;
	}

	public ModeEnum getMode() {
		return this.mode;
	}

	public void setMode(ModeEnum mode) {
		// A null mode is ignored, so getMode never returns null.
		if (mode!= null) {
			this.mode = mode;
		}
		
	}

	public boolean isClosed() {
		return this.closed;
	}
	
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	
	
	public String[] getExtensoesPermitidas() {
		return this.extensoesPermitidas;
	}
	
	public void setExtensoesPermitidas(String[] extensoesPermitidas) {
		this.extensoesPermitidas = extensoesPermitidas;
	}
	
	public int getTamanhoMaximoPermitido() {
		return this.tamanhoMaximoPermitido;
	}
	
	public void setTamanhoMaximoPermitido(int tamanhoMaximoPermitido) {
		this.tamanhoMaximoPermitido = tamanhoMaximoPermitido;
	}
	
	

	private ApplicationContext() {}
	
	public static ApplicationContext getInstance() {
		if (instancia == null) {
			instancia = new ApplicationContext();
		}
		return instancia;
	}
	
	/**
	 * Creates the map on first use; an existing entry for the same path is replaced. Returns this
	 * for chaining.
	 */
	public ApplicationContext adicionaArquivoAssinatura(String caminhoArquivo, ArquivoAssinatura arq){
		if(listaArquivoAssinar == null){
			listaArquivoAssinar = new HashMap<String, ArquivoAssinatura>();
		}
		listaArquivoAssinar.put(caminhoArquivo, arq);
		return this;
	}
	
	public boolean listaArquivoAssinarContem(String chave){
		if(listaArquivoAssinar == null){
			return false; 
		}
		return listaArquivoAssinar.containsKey(chave);
	}
	
	/**
	 * Needs the map to exist; the signing panel calls it only after listaArquivoAssinarContem has
	 * returned true.
	 */
	public ArquivoAssinatura listaArquivoAssinarGetValue(String chave) {
		return listaArquivoAssinar.get(chave);
	}
	
	public void setListaArquivoAssinar(Map<String, ArquivoAssinatura> listaArquivoAssinar) {
		this.listaArquivoAssinar = listaArquivoAssinar;
	}
	
	public Map<String, ArquivoAssinatura> getListaArquivoAssinar() {
		return this.listaArquivoAssinar;
	}
	
	public TipoCertificadoEnum getTipoCertificado() {
		return tipoCertificado;
	}
	
	public void setTipoCertificado(TipoCertificadoEnum tipoCertificado) {
		this.tipoCertificado = tipoCertificado;
	}

	public boolean isCamposPreenchidos() {
		return camposPreenchidos;
	}

	public void setCamposPreenchidos(boolean camposPreenchidos) {
		this.camposPreenchidos = camposPreenchidos;
	}
	
	
}

/*
 * Holds one instance of each manager and gives each of them this object. Managers reach one
 * another through these getters instead of through direct references, as the task managers do with
 * getManager().getLogProgresso() or a sibling manager. The shared log and progress reporter lives
 * here too.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.interfaces.LogProgresso;

public class Manager {
	
	private final PJeOfficeManager pjeOfficeManager;
	private final PropertiesManager propertiesManager;
	/**
	 * Built in the field initializer, which runs before the constructor body, so it receives this
	 * while logProgresso and every constructor-built manager are still null; anything its
	 * constructor reads through this Manager would be null.
	 */
	private final AutorizacaoServidorManager autorizacaoServidorManager = new AutorizacaoServidorManager(this);
	private final TarefaManager tarefaManager;
	private final TarefaAssinadorManager tarefaAssinadorManager;
	private final TarefaAssinadorHashManager tarefaAssinadorHashManager;
	private final TarefaAssinadorBase64Manager tarefaAssinadorBase64Manager;
	private final TarefaAutenticadorManager tarefaAutenticadorManager;
	private final TarefaAutenticadorSSOManager tarefaAutenticadorSSOManager;
	private final TarefaCertChainManager tarefaCertChainManager;
	private final LogProgresso logProgresso;
	/**
	 * Also built during field initialization, ahead of the constructor body, so it receives the
	 * same partly built Manager.
	 */
	private final AtualizacaoManager atualizacaoManager = new AtualizacaoManager(this);
	private final ServidorWebManager servidorWebManager;
	
	/**
	 * Assignment order matters: logProgresso comes first, and TarefaManager comes last, so when
	 * its constructor runs every other constructor-built manager already exists.
	 */
	public Manager(LogProgresso logProgresso) {
		this.logProgresso = logProgresso;
		this.pjeOfficeManager = new PJeOfficeManager(this);
		this.propertiesManager = new PropertiesManager(this);
		this.servidorWebManager = new ServidorWebManager(this);
		this.tarefaAssinadorManager = new TarefaAssinadorManager(this);
		this.tarefaAssinadorHashManager = new TarefaAssinadorHashManager(this);
		// Building this manager registers the PJe security provider as a side effect.
		this.tarefaAssinadorBase64Manager = new TarefaAssinadorBase64Manager(this);
		this.tarefaAutenticadorManager = new TarefaAutenticadorManager(this);
		this.tarefaAutenticadorSSOManager = new TarefaAutenticadorSSOManager(this);
		this.tarefaCertChainManager = new TarefaCertChainManager(this);
		this.tarefaManager = new TarefaManager(this);
	}

	public TarefaAssinadorManager getTarefaAssinadorManager() { return tarefaAssinadorManager; }
	
	public TarefaAssinadorHashManager getTarefaAssinadorHashManager() { return tarefaAssinadorHashManager; }
	
	public TarefaAssinadorBase64Manager getTarefaAssinadorBase64Manager() { return tarefaAssinadorBase64Manager; }
	
	public TarefaAutenticadorManager getTarefaAutenticadorManager() { return tarefaAutenticadorManager; }
	
	public TarefaAutenticadorSSOManager getTarefaAutenticadorSSOManager() { return tarefaAutenticadorSSOManager; }

	public TarefaCertChainManager getTarefaCertChainManager() {	return tarefaCertChainManager; }

	public TarefaManager getTarefaManager() { return tarefaManager; }
	
	public LogProgresso getLogProgresso() {	return logProgresso; }
	
	public AutorizacaoServidorManager getAutorizacaoServidorManager() { return autorizacaoServidorManager; }
	
	public AtualizacaoManager getAtualizacaoManager() {	return atualizacaoManager; }
	
	public PropertiesManager getPropertiesManager() { return propertiesManager; }
	
	public ServidorWebManager getServidorWebManager() { return servidorWebManager; }
	
	public PJeOfficeManager getPJeOfficeManager() {	return pjeOfficeManager; }

}

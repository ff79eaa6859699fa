/*
 * Builds each of its ten sub-managers and hands every one this same object, so they can reach one
 * another and the shared progress log through the getters. The getters only return the references
 * fixed at construction and never create anything.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.interfaces.LogProgresso;

public class Manager {

	private final PJeOfficeManager pjeOfficeManager;
	private final PropertiesManager propertiesManager;
	private final AutorizacaoServidorManager autorizacaoServidorManager;
	private final TarefaManager tarefaManager;
	private final TarefaAssinadorManager tarefaAssinadorManager;
	private final TarefaAssinadorHashManager tarefaAssinadorHashManager;
	private final TarefaAutenticadorManager tarefaAutenticadorManager;
	private final TarefaAutenticadorSSOManager tarefaAutenticadorSSOManager;
	private final LogProgresso logProgresso;
	private final AtualizacaoManager atualizacaoManager;
	private final ServidorWebManager servidorWebManager;

        
	/**
	 * Because this escapes to each sub-manager's constructor, fields are still null until their
	 * own line runs: the progress log is set only after the authorization and update managers are
	 * built, and tarefaManager is assigned last, so a constructor that reads one of them back
	 * through a getter too early gets null.
	 */
	public Manager(LogProgresso logProgresso) {
		super();
		this.autorizacaoServidorManager = new AutorizacaoServidorManager(this);
		this.atualizacaoManager = new AtualizacaoManager(this);
		this.logProgresso = logProgresso;
		this.pjeOfficeManager = new PJeOfficeManager(this);
		this.propertiesManager = new PropertiesManager(this);
		this.servidorWebManager = new ServidorWebManager(this);
		this.tarefaAssinadorManager = new TarefaAssinadorManager(this);
		this.tarefaAssinadorHashManager = new TarefaAssinadorHashManager(this);
		this.tarefaAutenticadorManager = new TarefaAutenticadorManager(this);
		this.tarefaAutenticadorSSOManager = new TarefaAutenticadorSSOManager(this);
		this.tarefaManager = new TarefaManager(this);
	}

	public TarefaAssinadorManager getTarefaAssinadorManager() {
		return tarefaAssinadorManager;
	}

	public TarefaAssinadorHashManager getTarefaAssinadorHashManager() {
		return tarefaAssinadorHashManager;
	}

	public TarefaAutenticadorManager getTarefaAutenticadorManager() {
		return tarefaAutenticadorManager;
	}

	public TarefaAutenticadorSSOManager getTarefaAutenticadorSSOManager() {
		return tarefaAutenticadorSSOManager;
	}

	public TarefaManager getTarefaManager() {
		return tarefaManager;
	}

	public LogProgresso getLogProgresso() {
		return logProgresso;
	}

	public AutorizacaoServidorManager getAutorizacaoServidorManager() {
		return autorizacaoServidorManager;
	}

	public AtualizacaoManager getAtualizacaoManager() {
		return atualizacaoManager;
	}

	public PropertiesManager getPropertiesManager() {
		return propertiesManager;
	}
	
	public ServidorWebManager getServidorWebManager() {
		return servidorWebManager;
	}
	
	public PJeOfficeManager getPJeOfficeManager(){
		return pjeOfficeManager;
	}
}

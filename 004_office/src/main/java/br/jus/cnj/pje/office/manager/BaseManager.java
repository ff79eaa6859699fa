/*
 * Holds the shared Manager, through which each manager reaches the other managers.
 */
package br.jus.cnj.pje.office.manager;

public abstract class BaseManager {

	private final Manager manager;

	public BaseManager(Manager manager) {
		this.manager = manager;
	}

	public Manager getManager() {
		return manager;
	}
}

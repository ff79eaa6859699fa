package br.jus.cnj.pje.office.modelo;

/**
 * ATTACHED: a assinatura CMS contém o arquivo; DETACHED: apenas a assinatura.
 */
public enum AssinadorTipoAssinatura {
	ATTACHED, DETACHED
}

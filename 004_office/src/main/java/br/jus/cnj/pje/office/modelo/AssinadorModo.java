package br.jus.cnj.pje.office.modelo;

/**
 * LOCAL: arquivos escolhidos pelo usuário, assinatura gravada ao lado; REMOTO: arquivos e envio do servidor.
 */
public enum AssinadorModo {
	LOCAL, REMOTO
}

package br.jus.cnj.projudi.gui.common.vo;

/**
 * A1: certificado em arquivo PKCS#12; A3: certificado em token/smartcard.
 */
public enum TipoCertificadoEnum {
	CERTIFICADO_A1,
	CERTIFICADO_A3
}

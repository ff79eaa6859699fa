package br.jus.cnj.projudi.util;

import java.util.HexFormat;

public class Tools {

	/**
	 * Converte os bytes numa única linha hexadecimal, dois dígitos por byte.
	 */
	public static String toHexLine(byte[] dados) {
		return HexFormat.of().formatHex(dados);
	}
}

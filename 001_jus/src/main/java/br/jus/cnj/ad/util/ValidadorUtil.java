package br.jus.cnj.ad.util;

import br.jus.cnj.ad.model.entity.TribunalEntity;

import java.math.BigInteger;

/**
 * Validação de CPF e do número único de processo do CNJ (NNNNNNN-DD.AAAA.J.TR.OOOO).
 */
public class ValidadorUtil {

	private static final BigInteger NOVENTA_E_SETE = BigInteger.valueOf(97);

	/**
	 * CPF com ou sem máscara: 11 dígitos, não todos iguais, com os dois dígitos verificadores
	 * corretos.
	 */
	public static boolean isValidCPF(String cpf) {
		if (cpf == null) {
			return false;
		}
		String numeros = MaskUtil.unmask(cpf);
		if (!numeros.matches("\\d{11}") || numeros.chars().distinct().count() == 1) {
			return false;
		}
		return digitoCPF(numeros, 9) == numeros.charAt(9) - '0' && digitoCPF(numeros, 10) == numeros.charAt(10) - '0';
	}

	private static int digitoCPF(String numeros, int posicao) {
		int soma = 0;
		for (int i = 0; i < posicao; i++) {
			soma += (numeros.charAt(i) - '0') * (posicao + 1 - i);
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}

	/**
	 * Número de processo com ou sem máscara: 20 dígitos e dígito verificador DD pelo módulo 97
	 * (Resolução CNJ 65/2008).
	 */
	public static boolean isNumeroProcessoValido(String numeroProcesso) {
		if (numeroProcesso == null) {
			return false;
		}
		String numeros = MaskUtil.unmask(numeroProcesso);
		if (!numeros.matches("\\d{20}")) {
			return false;
		}
		String semDigito = numeros.substring(0, 7) + numeros.substring(9) + "00";
		int digito = 98 - new BigInteger(semDigito).mod(NOVENTA_E_SETE).intValue();
		return digito == Integer.parseInt(numeros.substring(7, 9));
	}

	/**
	 * O segmento J.TR do número de processo é o código do tribunal.
	 */
	public static boolean isProcessoFromTribunal(String numeroProcesso, TribunalEntity tribunal) {
		if (numeroProcesso == null || tribunal == null || tribunal.getCodigo() == null) {
			return false;
		}
		String numeros = MaskUtil.unmask(numeroProcesso);
		if (numeros.length() != 20) {
			return false;
		}
		return MaskUtil.unmask(tribunal.getCodigo()).equals(numeros.substring(13, 16));
	}
}

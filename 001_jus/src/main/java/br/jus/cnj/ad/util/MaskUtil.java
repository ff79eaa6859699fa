/*
 * Formats identifiers such as CNJ case and CPF numbers. mask first strips separators and then
 * fills a pattern in which '#' takes any character, 'N' a digit, 'L' a letter, and any other
 * character is copied as is. formatarTexto keeps only characters found in CHAR_ACEITO.
 */
package br.jus.cnj.ad.util;

public class MaskUtil {

	public static final String CHAR_ACEITO = " 0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-()";
	public static final String MASK_CNJ = "NNNNNNN-NN.NNNN.N.NN.NNNN";
	public static final String MASK_CPF = "NNN.NNN.NNN-NN";
	/**
	 * Remove os “.”, “-“,”/”, “(,”)”, de uma String
	 *
	 * @param s
	 * @return String
	 */
	public static String unmask(String s) {
		return s.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "");
	}

	/**
	 * Aplica máscara ao texto
	 *
	 * @param value
	 * @param mask
	 * @return String
	 */
	public static String mask(String value, String mask) {

		// Stripping first lets text that is already masked be masked again without doubled
		// separators.
		value = unmask(value);

		String dados = "";
		int i = 0;

		for (char m : mask.toCharArray()) {

			if (m != '#' && m != 'N' && m != 'L') {
				dados = dados + m;
				continue;
			}

			try {
				if (m == '#') {
					dados = dados + value.charAt(i);
				} else {

					char c = value.charAt(i);
					// A character that does not match 'N' or 'L' is dropped, but i still advances,
					// so the character is consumed. With short input, literals are added until
					// charAt throws: mask("1234567890", MASK_CPF) gives "123.456.789-0".
					if (m == 'N' && c >= '0' && c <= '9') {
						dados = dados + value.charAt(i);
					}
					if (m == 'L' && (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
						dados = dados + value.charAt(i);
					}
				}

			} catch (Exception e) {
				break;
			}
			i++;
		}

		return dados;
	}

	public static String formatarTexto(String value) {
		if (value == null || value.length() == 0) {
			return value;
		}

		StringBuffer sb = new StringBuffer();

		char[] valueChar = value.toCharArray();

		for (int i = 0; i < valueChar.length; i++) {
			if (CHAR_ACEITO.indexOf(valueChar[i]) != -1) {
				sb.append(valueChar[i]);
			}

		}
		return sb.toString();
	}

}

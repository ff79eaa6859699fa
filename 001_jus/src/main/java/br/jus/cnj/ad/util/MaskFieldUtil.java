package br.jus.cnj.ad.util;

import javafx.scene.control.TextField;

/**
 * Máscaras aplicadas enquanto o usuário digita. Os campos mascarados aceitam só dígitos; os
 * separadores da máscara são postos automaticamente.
 */
public class MaskFieldUtil {

	public static final String MASK_HORA = "NN:NN";
	public static final String MASK_HORA_SEGUNDOS = "NN:NN:NN";

	public static void cpfField(TextField campo) {
		mascara(campo, MaskUtil.MASK_CPF);
	}

	public static void processoField(TextField campo) {
		mascara(campo, MaskUtil.MASK_CNJ);
	}

	public static void hourField(TextField campo) {
		mascara(campo, MASK_HORA);
	}

	public static void hourSecondsField(TextField campo) {
		mascara(campo, MASK_HORA_SEGUNDOS);
	}

	/**
	 * Aceita só dígitos.
	 */
	public static void numericField(TextField campo) {
		campo.textProperty().addListener((observable, antigo, novo) -> {
			if (novo != null && !novo.matches("\\d*")) {
				campo.setText(novo.replaceAll("\\D", ""));
			}
		});
	}

	/**
	 * Limita o campo a tamanho caracteres.
	 */
	public static void maxField(TextField campo, int tamanho) {
		campo.textProperty().addListener((observable, antigo, novo) -> {
			if (novo != null && novo.length() > tamanho) {
				campo.setText(novo.substring(0, tamanho));
			}
		});
	}

	/**
	 * Formata os dígitos digitados pela máscara; separadores no fim são retirados para que o
	 * usuário possa apagá-los.
	 */
	private static void mascara(TextField campo, String mascara) {
		campo.textProperty().addListener((observable, antigo, novo) -> {
			if (novo == null) {
				return;
			}
			String formatado = MaskUtil.mask(novo.replaceAll("\\D", ""), mascara).replaceAll("\\D+$", "");
			if (!formatado.equals(novo)) {
				campo.setText(formatado);
				campo.positionCaret(formatado.length());
			}
		});
	}
}

/*
 * Checks ValidadorUtil's CPF and case-number checks and the match of a case number to a court by
 * its J.TR segment. It also checks the input masks that MaskFieldUtil puts on JavaFX text fields.
 */
package br.jus.cnj.ad.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.model.entity.TribunalEntity;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ValidadorUtilTest {

	/**
	 * The JavaFX toolkit is started once before the tests because mascarasDosCampos builds
	 * TextField controls.
	 */
	@BeforeAll
	static void iniciarJavaFX() {
		JanelaPrincipal.iniciarFx();
	}

	@Test
	void cpfComDigitosVerificadores() {
		// Worked check for the base 111444777. Weights 10 down to 2 give 162, 162 mod 11 = 8 and
		// 11 - 8 = 3. Adding that 3 and using weights 11 down to 2 gives 204, 204 mod 11 = 6 and
		// 11 - 6 = 5, hence the digits 35.
		assertTrue(ValidadorUtil.isValidCPF("111.444.777-35"));
		assertFalse(ValidadorUtil.isValidCPF("111.444.777-36"), "second check digit");
		assertFalse(ValidadorUtil.isValidCPF("111.444.777-05"), "first check digit");
		assertFalse(ValidadorUtil.isValidCPF("111.111.111-11"), "all digits equal");
		assertFalse(ValidadorUtil.isValidCPF("111.444.777"), "too short");
		assertFalse(ValidadorUtil.isValidCPF(null));
	}

	@Test
	void numeroProcessoPeloModulo97() {
		assertTrue(ValidadorUtil.isNumeroProcessoValido("0000001-32.2020.5.01.0001"));
		assertFalse(ValidadorUtil.isNumeroProcessoValido("0000001-33.2020.5.01.0001"));
		assertFalse(ValidadorUtil.isNumeroProcessoValido("0000001-32.2020.5.01"));
		assertFalse(ValidadorUtil.isNumeroProcessoValido(null));
	}

	@Test
	void processoDoTribunalPeloSegmentoJTR() {
		TribunalEntity trt1 = new TribunalEntity();
		trt1.setCodigo("5.01");
		TribunalEntity trt2 = new TribunalEntity();
		trt2.setCodigo("5.02");
		// The court code is compared with the J.TR part of the number, 5.01 here; a court with no
		// code matches nothing.
		assertTrue(ValidadorUtil.isProcessoFromTribunal("0000001-32.2020.5.01.0001", trt1));
		assertFalse(ValidadorUtil.isProcessoFromTribunal("0000001-32.2020.5.01.0001", trt2));
		assertFalse(ValidadorUtil.isProcessoFromTribunal("0000001-32.2020.5.01.0001", new TribunalEntity()));
	}

	@Test
	void mascarasDosCampos() {
		TextField cpf = new TextField();
		MaskFieldUtil.cpfField(cpf);
		// Eleven bare digits get the dots and hyphen; the text set next shows that a trailing
		// separator is dropped.
		cpf.setText("11144477735");
		assertEquals("111.444.777-35", cpf.getText());
		cpf.setText("111.");
		assertEquals("111", cpf.getText(), "a trailing separator can be erased");

		TextField sala = new TextField();
		MaskFieldUtil.numericField(sala);
		MaskFieldUtil.maxField(sala, 3);
		// Letters are dropped and the length is capped at three, so of 1a2b3c4 only 123 is kept.
		sala.setText("1a2b3c4");
		assertEquals("123", sala.getText());
	}
}

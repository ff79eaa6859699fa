/*
 * Checks that day/month/year strings become the right calendar day with both 2- and 4-digit years,
 * and that asDate gives the same day back.
 */
package br.jus.cnj.bnpr.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class XMLGregorianCalendarConversionUtilTest {

	private static String dia(String data) throws Exception {
		// The first ten characters of the XML form are yyyy-MM-dd, so time and zone are left out
		// of the check.
		return XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar(data).toXMLFormat().substring(0, 10);
	}

	@Test
	void anoDeDoisDigitosCaiNoSeculoAtualEDeQuatroFicaComoEscrito() throws Exception {
		assertEquals("2017-08-18", dia("18/08/17"));
		assertEquals("2019-04-01", dia("01/04/2019"));
	}

	@Test
	void asDateDevolveOMesmoDia() throws Exception {
		assertEquals("01/04/2019", new SimpleDateFormat("dd/MM/yyyy").format(
				XMLGregorianCalendarConversionUtil.asDate(XMLGregorianCalendarConversionUtil.asXMLGregorianCalendar("01/04/2019"))));
	}
}

package br.jus.cnj.bnpr.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converte as datas dos clientes, no formato dia/mês/ano, para o tipo do serviço e de volta.
 */
public class XMLGregorianCalendarConversionUtil {

	/**
	 * "dd/MM/yy" reads a 2-digit year within 80 years before and 20 after today ("18/08/17" is
	 * 2017) and a 4-digit year as written ("01/04/2019" is 2019).
	 */
	public static XMLGregorianCalendar asXMLGregorianCalendar(final String data) throws Exception {
		final GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(new SimpleDateFormat("dd/MM/yy").parse(data));
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
	}

	public static Date asDate(final XMLGregorianCalendar calendar) {
		return calendar.toGregorianCalendar().getTime();
	}
}

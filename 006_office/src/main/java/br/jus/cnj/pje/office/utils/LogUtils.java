package br.jus.cnj.pje.office.utils;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtils {

	/**
	 * Configura o log4j para escrever no console, no nível INFO, uma única vez.
	 */
	public static void configurarLog4j() {
		if (!Logger.getRootLogger().getAllAppenders().hasMoreElements()) {
			BasicConfigurator.configure();
			Logger.getRootLogger().setLevel(Level.INFO);
		}
	}
}

/*
 * Shared constant values: field labels, a size limit and the classpath location of a providers CSV
 * list.
 */
package br.jus.cnj.ad.assinatura;

public class Constants {
	
	public static final String CPF = "CPF", SENHA = "Senha";
	
	public static final int TAMANHO_MAXIMO_UNIDADE_JUDICIARIA = 100;
	
	public static final String PROVIDERS_LIST = "META-INF/providers.csv";

}

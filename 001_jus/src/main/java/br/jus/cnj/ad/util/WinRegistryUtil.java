package br.jus.cnj.ad.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Leitura de valores texto do registro do Windows pelas funções nativas de
 * java.util.prefs.WindowsPreferences (handles long, JDK 11 em diante). Precisa de
 * --add-opens java.prefs/java.util.prefs=ALL-UNNAMED; fora do Windows a classe não existe.
 */
public class WinRegistryUtil {

	private static final int KEY_READ = 0x20019;
	private static final int REG_SUCCESS = 0;

	/**
	 * Valor valueName da chave key sob hkey (ex.: -2147483646 = HKEY_LOCAL_MACHINE), ou null se
	 * a chave ou o valor não existir.
	 */
	public static String readString(int hkey, String key, String valueName)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		try {
			Class<?> prefs = Class.forName("java.util.prefs.WindowsPreferences");
			Method abrir = metodo(prefs, "WindowsRegOpenKey", long.class, byte[].class, int.class);
			Method ler = metodo(prefs, "WindowsRegQueryValueEx", long.class, byte[].class);
			Method fechar = metodo(prefs, "WindowsRegCloseKey", long.class);

			long[] handle = (long[]) abrir.invoke(null, (long) hkey, toCString(key), KEY_READ);
			if (handle[1] != REG_SUCCESS) {
				return null;
			}
			try {
				byte[] valor = (byte[]) ler.invoke(null, handle[0], toCString(valueName));
				return valor == null ? null : new String(valor, StandardCharsets.UTF_8).trim();
			} finally {
				fechar.invoke(null, handle[0]);
			}
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			throw new IllegalArgumentException("Registro do Windows indisponível: " + e.getMessage(), e);
		}
	}

	private static Method metodo(Class<?> classe, String nome, Class<?>... parametros) throws NoSuchMethodException {
		Method metodo = classe.getDeclaredMethod(nome, parametros);
		metodo.setAccessible(true);
		return metodo;
	}

	private static byte[] toCString(String texto) {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		byte[] resultado = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, resultado, 0, bytes.length);
		return resultado;
	}
}

/*
 * Holds a trimmed, dot-separated version string and orders versions by comparing their parts as
 * integers, left to right.
 */
package br.jus.cnj.pje.office.modelo;

/**
 * Versão no formato "1.2.3", comparada número a número.
 */
public class Versao implements Comparable<Versao> {

	private final String versao;

	public Versao(String versao) {
		this.versao = versao.trim();
	}

	@Override
	public int compareTo(Versao outra) {
		String[] a = versao.split("\\.");
		String[] b = outra.versao.split("\\.");
		// Missing parts count as zero, so 1.2 equals 1.2.0, and 1.10 ranks above 1.9 because 10 >
		// 9.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		return versao;
	}
}

/*
 * Looks up enum constants by name, ignoring case, with one method per enum type and the same loop
 * in each. Every method walks all values() and keeps a matching constant. It returns null when
 * nothing matches, including for null input, since equalsIgnoreCase(null) is false. Unlike
 * Enum.valueOf, an unknown name yields null rather than an exception, so callers must check the
 * result.
 */
package br.jus.cnj.bnpr.util;

import br.jus.cnj.bnpr.TipoSiglaOrgao;
import br.jus.cnj.bnpr.TipoSituacaoCT;
import br.jus.cnj.bnpr.TipoSituacaoGR;
import br.jus.cnj.bnpr.TipoSituacaoIAC;
import br.jus.cnj.bnpr.TipoSituacaoIRDR;
import br.jus.cnj.bnpr.TipoSituacaoIUJ;
import br.jus.cnj.bnpr.TipoSituacaoRG;
import br.jus.cnj.bnpr.TipoSituacaoRR;
import br.jus.cnj.bnpr.TipoTipoPR;

public class EnumUtil {

	public static TipoTipoPR getTipoPrecedenteFromString(final String tipo) {
		TipoTipoPR tipoPR = null;

		// The loop does not stop at a match. If two constant names differed only by case, the
		// later one in declaration order would be returned.
		for (final TipoTipoPR item : TipoTipoPR.values()) {
			// For example, "abc" matches a constant named ABC, while a misspelled name leaves
			// tipoPR null.
			if (item.name().equalsIgnoreCase(tipo)) {
				tipoPR = item;
			}
		}

		return tipoPR;
	}

	public static TipoSiglaOrgao getTipoSiglaOrgaoFromString(final String sigla) {
		TipoSiglaOrgao tipo = null;

		for (final TipoSiglaOrgao item : TipoSiglaOrgao.values()) {
			if (item.name().equalsIgnoreCase(sigla)) {
				tipo = item;
			}
		}

		return tipo;
	}

	/**
	 * This is the same lookup applied to TipoSituacaoRG. A null result means the text named no
	 * constant of that type.
	 */
	public static TipoSituacaoRG getTipoSituacaoRGFromString(final String situacao) {
		TipoSituacaoRG tipo = null;

		for (final TipoSituacaoRG item : TipoSituacaoRG.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	public static TipoSituacaoRR getTipoSituacaoRRFromString(final String situacao) {
		TipoSituacaoRR tipo = null;

		for (final TipoSituacaoRR item : TipoSituacaoRR.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	public static TipoSituacaoIRDR getTipoSituacaoIRDRFromString(final String situacao) {
		TipoSituacaoIRDR tipo = null;

		for (final TipoSituacaoIRDR item : TipoSituacaoIRDR.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	public static TipoSituacaoCT getTipoSituacaoCTFromString(final String situacao) {
		TipoSituacaoCT tipo = null;

		for (final TipoSituacaoCT item : TipoSituacaoCT.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	public static TipoSituacaoGR getTipoSituacaoGRFromString(final String situacao) {
		TipoSituacaoGR tipo = null;

		for (final TipoSituacaoGR item : TipoSituacaoGR.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	public static TipoSituacaoIAC getTipoSituacaoIACFromString(final String situacao) {
		TipoSituacaoIAC tipo = null;

		for (final TipoSituacaoIAC item : TipoSituacaoIAC.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}

	/**
	 * This is the last of the identical lookups. Supporting another enum means copying the same
	 * loop, since the methods share no generic helper.
	 */
	public static TipoSituacaoIUJ getTipoSituacaoIUJFromString(final String situacao) {
		TipoSituacaoIUJ tipo = null;

		for (final TipoSituacaoIUJ item : TipoSituacaoIUJ.values()) {
			if (item.name().equalsIgnoreCase(situacao)) {
				tipo = item;
			}
		}

		return tipo;
	}
}

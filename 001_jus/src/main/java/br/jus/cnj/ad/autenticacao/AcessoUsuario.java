/*
 * Defines two access profiles. Each profile bundles what the interface changes by profile: the
 * application title, the side menu controller class, the screen opened for a new media item with
 * its label, and whether the judge and room fields are shown.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.util.ManipularTelaUtil;

/**
 * INTERNO: servidores e magistrados, que cadastram e gravam audiências. EXTERNO: advogados e
 * demais usuários, que só importam mídias para um processo.
 */
public enum AcessoUsuario implements TipoAcesso {

	/**
	 * Internal access uses the internal menu, opens hearing registration for a new item, and shows
	 * both the judge and room fields.
	 */
	INTERNO("PJe Mídias", MenuInternoController.class, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_PROCESSO,
			"Nova Audiência", true, true),
	/**
	 * External access uses the external menu, opens media import for a new item, and hides both
	 * the judge and room fields.
	 */
	EXTERNO("PJe Mídias - Acesso Externo", MenuExternoController.class, ManipularTelaUtil.TELA.USUARIO_EXTERNO_IMPORTAR,
			"Importar Mídia", false, false);

	private final String nomeApp;
	private final Class<?> menu;
	private final ManipularTelaUtil.TELA novaMidia;
	private final String labelMidia;
	private final boolean juizRendered;
	private final boolean salaRendered;

	AcessoUsuario(String nomeApp, Class<?> menu, ManipularTelaUtil.TELA novaMidia, String labelMidia,
			boolean juizRendered, boolean salaRendered) {
		this.nomeApp = nomeApp;
		this.menu = menu;
		this.novaMidia = novaMidia;
		this.labelMidia = labelMidia;
		this.juizRendered = juizRendered;
		this.salaRendered = salaRendered;
	}

	@Override
	public String getNomeApp() {
		return nomeApp;
	}

	@Override
	public Class getMenu() {
		return menu;
	}

	@Override
	public ManipularTelaUtil.TELA getNovaMidia() {
		return novaMidia;
	}

	@Override
	public String getLabelMidia() {
		return labelMidia;
	}

	@Override
	public boolean isJuizRendered() {
		return juizRendered;
	}

	@Override
	public boolean isSalaRendered() {
		return salaRendered;
	}
}

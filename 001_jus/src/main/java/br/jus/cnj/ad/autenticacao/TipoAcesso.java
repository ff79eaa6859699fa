/*
 * Declares what an access profile supplies: app name, menu class, new-media screen, media label
 * and judge and room visibility flags.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.util.ManipularTelaUtil;

public interface TipoAcesso {
	
	public String getNomeApp();

	public Class getMenu();

	public ManipularTelaUtil.TELA getNovaMidia();

	public String getLabelMidia() ;

	public boolean isJuizRendered() ;
	
	public boolean isSalaRendered();


}

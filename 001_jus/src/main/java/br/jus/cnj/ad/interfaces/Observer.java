package br.jus.cnj.ad.interfaces;

import br.jus.cnj.ad.util.ManipularTelaUtil;

/**
 * Tela avisada pelos modais: update recarrega os dados alterados, moveScene troca de tela.
 */
public interface Observer {

	public void update(Object obj);

	public void moveScene(ManipularTelaUtil.TELA tela);
}

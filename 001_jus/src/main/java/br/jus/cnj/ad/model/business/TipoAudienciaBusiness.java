package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;

/**
 * The hearing types; "Sessão" is the type of imported sessions, "Prova" and "Perícia" the media
 * an external user sends. The start-up creates the four.
 */
public class TipoAudienciaBusiness extends GenericBusiness<TipoAudienciaEntity> {

	public static final String SESSAO = "Sessão";

	private static final List<String> TIPOS_USUARIO_EXTERNO = List.of("Prova", "Perícia");

	public TipoAudienciaBusiness() {
		super(TipoAudienciaEntity.class);
	}

	/**
	 * The type with exactly this name, or null.
	 */
	public TipoAudienciaEntity pesquisarPorNome(String nome) {
		return getUnico("from TipoAudienciaEntity where nome = ?1", nome);
	}

	public List<TipoAudienciaEntity> getTipoAudienciaAll() {
		return pesquisar("from TipoAudienciaEntity order by nome");
	}

	public TipoAudienciaEntity pesquisarTipoSessao() {
		return pesquisarPorNome(SESSAO);
	}

	public List<TipoAudienciaEntity> pesquisarTipoUsuarioExterno() {
		return pesquisar("from TipoAudienciaEntity where nome in ?1 order by nome", TIPOS_USUARIO_EXTERNO);
	}

	/**
	 * Media made from default data (sessions and the external user's media) cannot be edited as
	 * hearings.
	 */
	public List<TipoAudienciaEntity> pesquisarTiposProibidoEditar() {
		List<String> nomes = new java.util.ArrayList<>(TIPOS_USUARIO_EXTERNO);
		nomes.add(SESSAO);
		return pesquisar("from TipoAudienciaEntity where nome in ?1", nomes);
	}
}

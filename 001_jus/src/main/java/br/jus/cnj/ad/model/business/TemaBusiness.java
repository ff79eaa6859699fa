package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.TemaEntity;

public class TemaBusiness extends GenericBusiness<TemaEntity> {

	public TemaBusiness() {
		super(TemaEntity.class);
	}

	public void editar(TemaEntity tema) {
		salvar(tema);
	}

	/**
	 * Another theme with this description, in any case, than the one of id idExcluido (null
	 * when a new theme is checked); null when there is none.
	 */
	public TemaEntity getPorDescricao(String descricao, Integer idExcluido) {
		return getUnico("from TemaEntity where lower(descricao) = ?1 and (?2 is null or id <> ?2)", descricao.toLowerCase(), idExcluido);
	}

	/**
	 * The themes whose description contains the filter's, in any case.
	 */
	public List<TemaEntity> pesquisar(TemaEntity filtro) {
		return pesquisar("from TemaEntity where lower(descricao) like ?1 order by descricao", contem(filtro.getDescricao()));
	}

	public List<TemaEntity> buscarTemasSemVinculoComJuiz(Integer idJuiz) {
		return pesquisar("from TemaEntity t where t not in (select ut.tema from UsuarioTemaEntity ut where ut.usuario.id = ?1) order by t.descricao", idJuiz);
	}

	public List<TemaEntity> buscarTemasSemVinculoComAudiencia(Integer idAudiencia) {
		return pesquisar("from TemaEntity t where t not in (select at.tema from AudienciaTemaEntity at where at.audiencia.id = ?1) order by t.descricao", idAudiencia);
	}
}

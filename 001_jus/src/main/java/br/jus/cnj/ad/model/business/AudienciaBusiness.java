package br.jus.cnj.ad.model.business;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;

/**
 * Hearings: saved with their parties, themes and attachments, searched by the filters of the
 * search screen.
 */
public class AudienciaBusiness extends GenericBusiness<AudienciaEntity> {

	public AudienciaBusiness() {
		super(AudienciaEntity.class);
	}

	/**
	 * A new hearing gets the date it was included.
	 */
	@Override
	public void salvar(AudienciaEntity audiencia) {
		if (audiencia.getDataInclusao() == null) {
			audiencia.setDataInclusao(new Date());
		}
		super.salvar(audiencia);
	}

	/**
	 * The hearings matching every filter that is filled: process number (part of it, without
	 * mask), judge, status and the day of the hearing (the filter's dataInclusao); all of them
	 * when none is filled. Latest hearings first.
	 */
	public List<AudienciaEntity> pesquisar(AudienciaEntity filtro) {
		StringBuilder hql = new StringBuilder("from AudienciaEntity a where 1 = 1");
		List<Object> parametros = new ArrayList<>();
		if (filtro.getProcesso() != null && !filtro.getProcesso().isEmpty()) {
			parametros.add("%" + filtro.getProcesso() + "%");
			hql.append(" and a.processo like ?").append(parametros.size());
		}
		if (filtro.getJuiz() != null) {
			parametros.add(filtro.getJuiz());
			hql.append(" and a.juiz = ?").append(parametros.size());
		}
		if (filtro.getStatus() != null) {
			parametros.add(filtro.getStatus().getId());
			hql.append(" and a.status.id = ?").append(parametros.size());
		}
		if (filtro.getDataInclusao() != null) {
			Calendar dia = Calendar.getInstance();
			dia.setTime(DateUtils.truncate(filtro.getDataInclusao(), Calendar.DAY_OF_MONTH));
			parametros.add(dia.getTime());
			dia.add(Calendar.DAY_OF_MONTH, 1);
			parametros.add(dia.getTime());
			hql.append(" and a.dataInicioGravacao >= ?").append(parametros.size() - 1);
			hql.append(" and a.dataInicioGravacao < ?").append(parametros.size());
		}
		return pesquisar(hql.append(" order by a.dataInicioGravacao desc").toString(), parametros.toArray());
	}

	/**
	 * Deletes the hearing with its markers and upload parts; parties, themes and attachments
	 * go with it.
	 */
	@Override
	public void excluir(AudienciaEntity audiencia) {
		MarcacaoGravacaoBusiness marcacoes = new MarcacaoGravacaoBusiness();
		for (MarcacaoGravacaoEntity marcacao : marcacoes.pesquisaPorAudiencia(audiencia)) {
			marcacoes.excluir(marcacao);
		}
		new ControleEnvioVideoBusiness().deletarGravacoesPorAudiencia(audiencia);
		super.excluir(audiencia);
	}
}

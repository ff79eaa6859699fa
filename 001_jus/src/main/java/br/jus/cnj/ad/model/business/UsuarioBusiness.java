package br.jus.cnj.ad.model.business;

import java.util.ArrayList;
import java.util.List;

import br.jus.cnj.ad.model.dao.UsuarioDao;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;

/**
 * Judges (tipo 1), the default judge of media imported without a form (tipo 2) and signers
 * (tipo 3).
 */
public class UsuarioBusiness extends GenericBusiness<UsuarioEntity> {

	public static final int TIPO_JUIZ = 1;

	public static final int TIPO_JUIZ_PADRAO = 2;

	public static final String CPF_JUIZ_PADRAO = "00000000000";

	public UsuarioBusiness() {
		super(new UsuarioDao());
	}

	/**
	 * Creates the default judge once.
	 */
	public void carregarJuizPadrao() {
		if (getPorCpf(CPF_JUIZ_PADRAO) == null) {
			UsuarioEntity juiz = new UsuarioEntity();
			juiz.setCpf(CPF_JUIZ_PADRAO);
			juiz.setNome("Juiz Padrão");
			juiz.setTipoUsuario(TIPO_JUIZ_PADRAO);
			juiz.setCadastroValidado(EnumCadastroValidado.S);
			salvar(juiz);
		}
	}

	public List<UsuarioEntity> listarJuizes() {
		return pesquisar("from UsuarioEntity where tipoUsuario = ?1 order by nome", TIPO_JUIZ);
	}

	/**
	 * The user with this CPF (digits only), or null.
	 */
	public UsuarioEntity getPorCpf(String cpf) {
		return semErro(() -> ((UsuarioDao) dao).getPorCpf(cpf));
	}

	/**
	 * The judges matching every field the filter fills: CPF, name and qualification contain
	 * the filter's, in any case.
	 */
	public List<UsuarioEntity> pesquisar(UsuarioEntity filtro) {
		StringBuilder hql = new StringBuilder("from UsuarioEntity where tipoUsuario = ?1");
		List<Object> parametros = new ArrayList<>();
		parametros.add(TIPO_JUIZ);
		adicionarContem(hql, parametros, "cpf", filtro.getCpf());
		adicionarContem(hql, parametros, "nome", filtro.getNome());
		adicionarContem(hql, parametros, "qualificacao", filtro.getQualificacao());
		return pesquisar(hql.append(" order by nome").toString(), parametros.toArray());
	}

	private static void adicionarContem(StringBuilder hql, List<Object> parametros, String campo, String valor) {
		if (valor != null && !valor.isEmpty()) {
			parametros.add(contem(valor));
			hql.append(" and lower(").append(campo).append(") like ?").append(parametros.size());
		}
	}

	public void update(UsuarioEntity usuario) {
		salvar(usuario);
	}
}

package br.jus.cnj.ad.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Random;

import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

/**
 * Points the installation (user.home) at a new temporary folder and makes its folders and
 * database the way the first start does.
 */
public final class BancoTemporario {

	private static String userHome;

	private static int audiencias;

	private BancoTemporario() {
	}

	public static Path abrir() throws IOException {
		HibernateUtil.fechar();
		if (userHome == null) {
			userHome = System.getProperty("user.home");
		}
		Path home = Files.createTempDirectory("ad-home");
		System.setProperty("user.home", home.toString());
		assertTrue(ManipularArquivoUtil.criarEstruturaPastaAplicacao());
		return Path.of(ManipularArquivoUtil.getDBPath());
	}

	public static void fechar() {
		HibernateUtil.fechar();
		if (userHome != null) {
			System.setProperty("user.home", userHome);
		}
	}

	/** A judge (tipo 1) saved with this name and CPF. */
	public static UsuarioEntity juiz(String nome, String cpf) {
		UsuarioEntity juiz = new UsuarioEntity();
		juiz.setNome(nome);
		juiz.setCpf(cpf);
		juiz.setTipoUsuario(UsuarioBusiness.TIPO_JUIZ);
		new UsuarioBusiness().salvar(juiz);
		return juiz;
	}

	/** A finished hearing whose final video (random bytes, size given) is in its video folder. */
	public static AudienciaEntity audienciaFinalizada(String processo, UsuarioEntity juiz, int tamanhoVideo) throws IOException {
		AudienciaEntity audiencia = new AudienciaEntity(false, processo, juiz, null, null);
		audiencia.setStatus(EnumStatus.FINALIZADO.getStatus());
		// the video folder is named by the start second
		audiencia.setDataInicioGravacao(new Date(System.currentTimeMillis() + 1000L * ++audiencias));
		byte[] video = new byte[tamanhoVideo];
		new Random(tamanhoVideo).nextBytes(video);
		Path arquivo = Files.write(Files.createTempFile("video", ".mp4"), video);
		new ImportacaoMidia().salvarMidiaComAnexo(audiencia, arquivo.toFile());
		return audiencia;
	}
}

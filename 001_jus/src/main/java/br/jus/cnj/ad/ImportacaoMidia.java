package br.jus.cnj.ad;

import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.model.enums.EnumTipoAnexo;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Anexa a mídia de uma audiência: o vídeo final da gravação ou um arquivo importado, copiado para
 * a pasta de vídeos da audiência.
 */
public class ImportacaoMidia {

	public static final String NOME_VIDEO_FINAL = "GravacaoFinal.mp4";

	private final AudienciaBusiness audienciaBusiness = new AudienciaBusiness();

	/**
	 * Registra o arquivo nomeArquivo da pasta de vídeos da audiência como seu anexo e salva a
	 * audiência.
	 */
	public void salvarEAssociarAnexo(AudienciaEntity audiencia, String nomeArquivo) {
		AnexoEntity anexo = new AnexoEntity();
		anexo.setAudiencia(audiencia);
		anexo.setNomeArquivo(nomeArquivo);
		anexo.setDescricao(nomeArquivo);
		anexo.setTipoAnexo(EnumTipoAnexo.getTipoAnexo(nomeArquivo).getTipoAnexo());
		if (audiencia.getAnexos() == null) {
			audiencia.setAnexos(new ArrayList<>());
		}
		audiencia.getAnexos().add(anexo);
		audienciaBusiness.salvar(audiencia);
	}

	/**
	 * Copia o arquivo escolhido para a pasta de vídeos da audiência como vídeo final (já mesclado,
	 * não há segmentos a juntar), o anexa e deixa a audiência selecionada para a tela de revisão
	 * que abre em seguida.
	 */
	public void salvarMidiaComAnexo(AudienciaEntity audiencia, File arquivo) {
		try {
			Path pasta = ManipularArquivoUtil.criaRepositorioVideoPelaDataAudiencia(audiencia.getDataInicioGravacao());
			Files.copy(arquivo.toPath(), pasta.resolve(NOME_VIDEO_FINAL), StandardCopyOption.REPLACE_EXISTING);
			audiencia.setDiretorioVideo(pasta.toString() + File.separator);
			audiencia.setArquivosMesclado(EnumArquivosMesclado.S);
		} catch (IOException e) {
			throw new UncheckedIOException("Erro ao copiar a mídia " + arquivo, e);
		}
		salvarEAssociarAnexo(audiencia, NOME_VIDEO_FINAL);
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(audiencia);
	}
}

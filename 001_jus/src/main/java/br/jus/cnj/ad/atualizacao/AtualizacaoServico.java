package br.jus.cnj.ad.atualizacao;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.InstalacaoProperties;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.util.IOUtils;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Procura versão nova do aplicativo no endereço URL_UPDATE, no máximo uma vez a cada
 * FREQUENCIA_ATUALIZACAO minutos. O arquivo de atualização é um JSON com "versao" e "url"; o jar
 * de uma versão mais nova que a em execução é baixado, em segundo plano, para a pasta do aplicativo
 * (ad-versao.jar) e ad.jar, que o atalho abre, passa a ser ele. A barra de status informa.
 */
public class AtualizacaoServico {

	private static final Logger logger = Logger.getLogger(AtualizacaoServico.class);

	private static long ultimaVerificacao;

	private final ConfiguracaoBusiness configuracaoBusiness = new ConfiguracaoBusiness();

	public void checkUpdate() {
		try {
			String url = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.URL_UPDATE);
			String frequencia = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.FREQUENCIA_ATUALIZACAO);
			long intervalo = StringUtils.isNumeric(frequencia) ? Long.parseLong(frequencia) * 60_000L : 0L;
			long agora = System.currentTimeMillis();
			if (StringUtils.isBlank(url) || (ultimaVerificacao > 0 && agora - ultimaVerificacao < intervalo)) {
				return;
			}
			ultimaVerificacao = agora;

			JsonNode atualizacao = new ObjectMapper().readTree(Client.create().resource(url).get(String.class));
			String versao = atualizacao.path("versao").asText();
			if (StringUtils.isNotBlank(versao)
					&& InstalacaoProperties.compararVersoes(versao, ManipularArquivoUtil.retornaVersaoSistema()) > 0) {
				String urlJar = atualizacao.path("url").asText();
				new Thread(() -> instalar(versao, urlJar)).start();
			}
		} catch (Exception e) {
			logger.error("AtualizacaoServico.checkUpdate: " + e.getMessage(), e);
		}
	}

	private void instalar(String versao, String urlJar) {
		AudienciaDigitalApp app = AudienciaDigitalApp.getInstance();
		try {
			app.showStatus("Baixando a versão " + versao + "...");
			Path jar = ManipularArquivoUtil.getPathJarApp(versao);
			try (InputStream entrada = Client.create().resource(urlJar).get(InputStream.class)) {
				Files.copy(entrada, jar, StandardCopyOption.REPLACE_EXISTING);
			}
			IOUtils.copiarOuCriarLink(jar, ManipularArquivoUtil.getDefaultMidiasAppPath());
			app.showStatus("Versão " + versao + " instalada: reinicie o aplicativo para usá-la.");
		} catch (Exception e) {
			logger.error("AtualizacaoServico.instalar: " + e.getMessage(), e);
			app.showStatus("Não foi possível instalar a versão " + versao + ".");
		}
	}
}

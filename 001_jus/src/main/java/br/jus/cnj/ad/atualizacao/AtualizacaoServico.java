package br.jus.cnj.ad.atualizacao;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.InstalacaoProperties;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Procura versão nova do aplicativo no endereço URL_UPDATE, no máximo uma vez a cada
 * FREQUENCIA_ATUALIZACAO minutos. O arquivo de atualização é um JSON com "versao" e "url"; uma
 * versão mais nova que a em execução é anunciada numa janela.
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
				String mensagem = "Nova versão " + versao + " disponível em " + atualizacao.path("url").asText();
				Platform.runLater(() -> {
					Alert alerta = new Alert(Alert.AlertType.INFORMATION, mensagem);
					alerta.setTitle(AudienciaDigitalApp.getAppName());
					alerta.setHeaderText("Atualização");
					alerta.show();
				});
			}
		} catch (Exception e) {
			logger.error("AtualizacaoServico.checkUpdate: " + e.getMessage(), e);
		}
	}
}

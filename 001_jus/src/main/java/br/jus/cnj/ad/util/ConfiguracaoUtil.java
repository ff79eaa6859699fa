/*
 * A lazily created single instance that reads and saves the video device index and the audio
 * device setting through ConfiguracaoBusiness. It prints and swallows any failure instead of
 * passing it on.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;

public class ConfiguracaoUtil {

	/**
	 * Singleton
	 */

	private static ConfiguracaoUtil instance;

	public static ConfiguracaoUtil getInstance() {
		if (instance == null)
			instance = new ConfiguracaoUtil();
		return instance;
	}

	private ConfiguracaoBusiness configuracaoBusiness = new ConfiguracaoBusiness();

	public int getWebCamDeviceIndex() {
		// Stays 0 when getValor or parseInt throws. For example, a stored value of abc yields 0.
		int webCamDeviceIndex = 0;
		try {
			webCamDeviceIndex = Integer
					.parseInt(configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.OPC_ID_DISPOSITIVO_VIDEO));
		} catch (Exception e) {
			System.out.println("ConfiguracaoUtil.getWebCamDeviceIndex.error: " + e);
		}
		return webCamDeviceIndex;
	}

	public void setWebCamDeviceIndex(int webCamDeviceIndex) {
		try {
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.OPC_ID_DISPOSITIVO_VIDEO,
					String.valueOf(webCamDeviceIndex));
		} catch (Exception e) {
			System.out.println("ConfiguracaoUtil.setWebCamDeviceIndex.error: " + e);
		}
	}

	public String getAudioDeviceIndex() {
		try {
			return configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.OPC_NAME_DISPOSITIVO_AUDIO);
		} catch (Exception e) {
			System.out.println("ConfiguracaoUtil.getAudioDeviceIndex.error: " + e);
			// On a read failure callers get null, not an exception.
			return null;
		}
	}

	public void setAudioDeviceIndex(String audioDeviceIndex) {
		try {
			// String.valueOf turns a null argument into the text null, so that four-letter string
			// is what gets saved.
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.OPC_NAME_DISPOSITIVO_AUDIO,
					String.valueOf(audioDeviceIndex));
		} catch (Exception e) {
			System.out.println("ConfiguracaoUtil.setAudioDeviceIndex.error: " + e);
		}
	}
}

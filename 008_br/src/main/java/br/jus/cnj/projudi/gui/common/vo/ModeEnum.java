/*
 * Lists three modes, each carrying a window size, a flag for showing a file panel (true only for
 * DEFAULT), and a callback name string.
 */
package br.jus.cnj.projudi.gui.common.vo;

import java.awt.Dimension;

public enum ModeEnum {
	DEFAULT(410, 410, true, "enviar_arquivos_assinados"),
	DOWNLOAD(410, 330, "enviar_arquivos_assinados_mode_download"),
	EDITOR_TEXTO(410, 330, "enviar_arquivo_editor_texto");
	
	private Dimension dimension;
	private boolean filePanel;
	private String jsCallBack;

	private ModeEnum(int width, int height, String jsCallBack) {
		this(width, height, false, jsCallBack);
	}
	
	private ModeEnum(int width, int height, boolean filePanel, String jsCallBack) {
		dimension = new Dimension(width, height);
		this.filePanel = filePanel;
		this.jsCallBack = jsCallBack;
	}
	
	public String getJsCallBack() {
		return jsCallBack;
	}
	public boolean hasFilePanel() {
		return filePanel;
	}
	public Dimension getDimension() {
		return dimension;
	}
	
	/**
	 * Parses the text as an ordinal, e.g. "1" gives DOWNLOAD and "7" gives null. Null or empty
	 * text gives null, and non-numeric text throws NumberFormatException.
	 */
	public static ModeEnum getByOrdinal(String ordinal) {
		if (ordinal == null || ordinal.equals("")) {
			return null;
		}
		int ordinalInt = Integer.valueOf(ordinal);
		ModeEnum[] vals = ModeEnum.values();
		for (ModeEnum atual : vals) {
			if (atual.ordinal() == ordinalInt) {
				return atual;
			}
		}
		return null;
	}
}

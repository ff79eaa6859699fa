package br.jus.cnj.ad.classes;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * Painel que amplia ou reduz o conteúdo pelo fator de zoom (1 = tamanho normal), mantendo-o do
 * tamanho do painel. O conteúdo é o primeiro e único filho.
 */
public class ZoomingPane extends Pane {

	private final DoubleProperty zoomFactor = new SimpleDoubleProperty(1);
	private StackPane content;

	public ZoomingPane() {
		zoomFactor.addListener((observable, antigo, novo) -> requestLayout());
	}

	@Override
	protected void layoutChildren() {
		if (content != null) {
			double zoom = zoomFactor.get();
			double largura = getWidth() / zoom;
			double altura = getHeight() / zoom;
			content.setScaleX(zoom);
			content.setScaleY(zoom);
			content.resize(largura, altura);
			// The scale is applied around the node's centre, so centring the unscaled bounds
			// makes the scaled node fill the pane exactly.
			content.relocate((getWidth() - largura) / 2, (getHeight() - altura) / 2);
		}
	}

	public StackPane getContent() {
		return content;
	}

	public void setContent(StackPane content) {
		this.content = content;
		getChildren().setAll(content);
	}

	public DoubleProperty zoomFactorProperty() {
		return zoomFactor;
	}
}

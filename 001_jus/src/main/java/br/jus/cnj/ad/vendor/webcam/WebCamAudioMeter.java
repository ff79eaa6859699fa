/*
 * Draws a Swing microphone level meter. Callers push amplitude and peak values, each setter clamps
 * the value and repaints, and paintComponent scales both to the component height. The
 * TargetDataLine is only stored for callers to read back.
 */
package br.jus.cnj.ad.vendor.webcam;

import java.awt.Color;
import java.awt.Graphics;

import javax.sound.sampled.TargetDataLine;
import javax.swing.JComponent;

/**
 * Medidor vertical do nível do microfone: a barra é a amplitude (RMS) e a linha é o pico, ambos
 * de 0 a 1.
 */
public class WebCamAudioMeter extends JComponent {

	private static final long serialVersionUID = 1L;

	private TargetDataLine line;
	private float amplitude;
	private float peak;

	public TargetDataLine getLine() {
		return line;
	}

	public void setLine(TargetDataLine line) {
		this.line = line;
	}

	public void setAmplitude(float amplitude) {
		// Sign is dropped and values above 1 are capped, so the bar never exceeds the height; for
		// example, -1.4 becomes 1.
		this.amplitude = Math.min(1f, Math.abs(amplitude));
		repaint();
	}

	public void setPeak(float peak) {
		this.peak = Math.min(1f, Math.abs(peak));
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		int largura = getWidth();
		int altura = getHeight();
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, largura, altura);
		// Example: amplitude 0.5 on a 200-pixel meter fills 100 pixels up from the bottom. Above
		// 0.9 the bar turns red.
		int nivel = Math.round(amplitude * altura);
		g.setColor(amplitude > 0.9f ? Color.RED : Color.GREEN);
		g.fillRect(0, altura - nivel, largura, nivel);
		// Y grows downward, so a peak of 0.75 at height 200 draws the line at y 50.
		int pico = altura - Math.round(peak * altura);
		g.setColor(Color.ORANGE);
		g.drawLine(0, pico, largura, pico);
	}
}

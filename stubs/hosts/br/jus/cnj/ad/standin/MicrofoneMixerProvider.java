/*
 * STAND-IN (test scope, not part of the program): a microphone. A javax.sound.sampled mixer
 * provider, registered in stubs/hosts/resources/META-INF/services, whose one mixer has a capture
 * line (TargetDataLine, 44.1 kHz, 16 bits, stereo, little-endian) delivering, at the pace of a
 * sound card, a 440 Hz tone whose loudness swells and fades every two seconds.
 */
package br.jus.cnj.ad.standin;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class MicrofoneMixerProvider extends MixerProvider {

	public static final String NOME = "Microfone de teste (stand-in)";

	private static final AudioFormat FORMATO = new AudioFormat(44100f, 16, 2, true, false);
	private static final int BUFFER = 88200;
	private static final Mixer.Info INFO = new Mixer.Info(NOME, "stand-in", "tom de 440 Hz", "1.0") {
	};
	private static final Microfone MIXER = new Microfone();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (INFO.equals(info)) {
			return MIXER;
		}
		throw new IllegalArgumentException("mixer desconhecido: " + info);
	}

	/** The line's behaviour common to the mixer and its capture line. */
	abstract static class Linha implements Line {

		volatile boolean aberta;

		@Override
		public void close() {
			aberta = false;
		}

		@Override
		public boolean isOpen() {
			return aberta;
		}

		@Override
		public Control[] getControls() {
			return new Control[0];
		}

		@Override
		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		@Override
		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("sem controles");
		}

		/**
		 * Listeners are dropped and no LineEvent is ever sent, whereas a javax.sound line notifies
		 * its listeners of OPEN, CLOSE, START and STOP.
		 */
		@Override
		public void addLineListener(LineListener listener) {
		}

		@Override
		public void removeLineListener(LineListener listener) {
		}
	}

	static class Microfone extends Linha implements Mixer {

		private final DataLine.Info infoLinha = new DataLine.Info(TargetDataLine.class, FORMATO, BUFFER);

		@Override
		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		@Override
		public void open() {
			aberta = true;
		}

		@Override
		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		@Override
		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[] { infoLinha };
		}

		@Override
		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0];
		}

		@Override
		public boolean isLineSupported(Line.Info info) {
			return infoLinha.matches(info);
		}

		@Override
		public Line getLine(Line.Info info) throws LineUnavailableException {
			if (!isLineSupported(info)) {
				throw new IllegalArgumentException("linha não suportada: " + info);
			}
			return new Captura(infoLinha);
		}

		@Override
		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		@Override
		public Line[] getSourceLines() {
			return new Line[0];
		}

		/**
		 * Always empty, even with a capture line open, whereas Mixer.getTargetLines returns the
		 * target lines currently open on the mixer.
		 */
		@Override
		public Line[] getTargetLines() {
			return new Line[0];
		}

		@Override
		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("sem sincronização");
		}

		@Override
		public void unsynchronize(Line[] lines) {
		}

		@Override
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}
	}

	/** The capture line: the tone's frames become due as wall-clock time passes once started. */
	static class Captura extends Linha implements TargetDataLine {

		private final DataLine.Info info;
		private volatile boolean ativa;
		private long inicio;
		private long entregues;

		Captura(DataLine.Info info) {
			this.info = info;
		}

		@Override
		public Line.Info getLineInfo() {
			return info;
		}

		@Override
		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
			open(format);
		}

		@Override
		public void open(AudioFormat format) throws LineUnavailableException {
			if (!format.matches(FORMATO)) {
				throw new LineUnavailableException("formato não suportado: " + format);
			}
			open();
		}

		@Override
		public void open() {
			aberta = true;
		}

		@Override
		public void close() {
			ativa = false;
			aberta = false;
		}

		@Override
		public synchronized void start() {
			if (aberta && !ativa) {
				inicio = System.nanoTime() - entregues * 1_000_000_000L / (long) FORMATO.getFrameRate()
						/ FORMATO.getFrameSize();
				ativa = true;
			}
		}

		@Override
		public void stop() {
			ativa = false;
		}

		@Override
		public synchronized int available() {
			if (!ativa) {
				return 0;
			}
			int quadro = FORMATO.getFrameSize();
			long devidos = (System.nanoTime() - inicio) * (long) FORMATO.getFrameRate() / 1_000_000_000L * quadro;
			if (devidos - entregues > BUFFER) {
				entregues = devidos - BUFFER;
			}
			return (int) (devidos - entregues);
		}

		@Override
		public synchronized int read(byte[] b, int off, int len) {
			int quadro = FORMATO.getFrameSize();
			len -= len % quadro;
			int lidos = 0;
			while (lidos < len && ativa) {
				int n = Math.min(available(), len - lidos);
				if (n == 0) {
					try {
						wait(5);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}
					continue;
				}
				for (int i = 0; i < n; i += quadro) {
					double t = (entregues + i) / quadro / FORMATO.getFrameRate();
					double volume = 0.4 + 0.3 * Math.sin(Math.PI * t);
					short amostra = (short) (volume * Short.MAX_VALUE * Math.sin(2 * Math.PI * 440 * t));
					for (int c = 0; c < quadro; c += 2) {
						b[off + lidos + i + c] = (byte) amostra;
						b[off + lidos + i + c + 1] = (byte) (amostra >> 8);
					}
				}
				entregues += n;
				lidos += n;
			}
			return lidos;
		}

		/**
		 * Returns at once, whereas DataLine.drain on a real line blocks until its buffered data
		 * has been drained.
		 */
		@Override
		public void drain() {
		}

		@Override
		public synchronized void flush() {
			entregues += available();
		}

		@Override
		public boolean isRunning() {
			return ativa;
		}

		@Override
		public boolean isActive() {
			return ativa;
		}

		@Override
		public AudioFormat getFormat() {
			return FORMATO;
		}

		@Override
		public int getBufferSize() {
			return BUFFER;
		}

		@Override
		public int getFramePosition() {
			return (int) getLongFramePosition();
		}

		@Override
		public long getLongFramePosition() {
			return entregues / FORMATO.getFrameSize();
		}

		@Override
		public long getMicrosecondPosition() {
			return (long) (getLongFramePosition() * 1_000_000L / FORMATO.getFrameRate());
		}

		@Override
		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}
	}
}

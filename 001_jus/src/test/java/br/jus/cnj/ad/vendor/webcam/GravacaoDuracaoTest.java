package br.jus.cnj.ad.vendor.webcam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xuggle.xuggler.IContainer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A two-second segment recorded by the app's recorder settings, then measured the way the
 * recording screen seeds its clock.
 */
class GravacaoDuracaoTest {

	@Test
	void duracaoDeUmSegmentoGravado(@TempDir Path pasta) throws Exception {
		String nome = pasta.resolve("20261217120000").toString();
		FFmpegFrameRecorder recorder = WebCamConfig.getInstance().configFFmpegFrameRecorder(nome, 320, 240);
		recorder.start();
		Java2DFrameConverter conversor = new Java2DFrameConverter();
		BufferedImage imagem = new BufferedImage(320, 240, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = imagem.createGraphics();
		for (int i = 0; i < 20; i++) {
			g.setColor(new Color(i * 12, 0, 255 - i * 12));
			g.fillRect(0, 0, 320, 240);
			recorder.setTimestamp(i * 100_000L);
			recorder.record(conversor.convert(imagem));
		}
		recorder.stop();
		recorder.release();

		File segmento = new File(nome + ".flv");
		assertTrue(segmento.length() > 0);
		IContainer container = IContainer.make();
		assertEquals(0, container.open(segmento.getPath(), IContainer.Type.READ, null));
		long milissegundos = container.getDuration() / 1000;
		assertTrue(milissegundos >= 1800 && milissegundos <= 2200, "duration " + milissegundos + " ms");

		IContainer ausente = IContainer.make();
		assertTrue(ausente.open(pasta.resolve("nada.mp4").toString(), IContainer.Type.READ, null) < 0);
		assertEquals(-1, ausente.getDuration());
	}
}

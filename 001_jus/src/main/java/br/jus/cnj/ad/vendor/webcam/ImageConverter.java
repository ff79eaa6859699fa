/*
 * Turns an OpenCV Mat into a JavaFX Image in two steps: the Mat becomes a JavaCV Frame, then a
 * BufferedImage, which SwingFXUtils copies into a JavaFX image.
 */
package br.jus.cnj.ad.vendor.webcam;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;

import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.bytedeco.javacv.OpenCVFrameConverter;

/**
 * Converte um quadro OpenCV (Mat BGR) em imagem JavaFX.
 */
public class ImageConverter {

	private final OpenCVFrameConverter.ToMat converterMat = new OpenCVFrameConverter.ToMat();
	private final Java2DFrameConverter converterJava2D = new Java2DFrameConverter();

	public Image convert(opencv_core.Mat mat) {
		// Passing null as the target makes SwingFXUtils allocate a new image on every call.
		return SwingFXUtils.toFXImage(converterJava2D.convert(converterMat.convert(mat)), null);
	}
}

/*
 * STAND-IN (test scope, not part of the program): the DirectShow webcam grabber, whose natives
 * exist for Windows only. On the stand-in run's class path it shadows javacv's class. Device 0
 * delivers, at the camera's pace (30 frames a second) and in the size asked for, the frames of a
 * video read through javacv's FFmpeg grabber: the file named by -Dwebcam.video, played in a loop,
 * or else ffmpeg's test pattern (lavfi "testsrc"). Each grab hands out a frame of its own, as the
 * recording screen's preview and recorder grab from the same camera at once.
 */
package org.bytedeco.javacv;

public class VideoInputFrameGrabber extends FrameGrabber {

	private static final int QUADROS_POR_SEGUNDO = 30;

	private final int deviceNumber;
	private FFmpegFrameGrabber video;
	private long inicio;
	private long quadros;

	public VideoInputFrameGrabber(int deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	@Override
	public synchronized void start() throws Exception {
		if (deviceNumber != 0) {
			throw new Exception("videoInput: no device " + deviceNumber);
		}
		String arquivo = System.getProperty("webcam.video");
		video = new FFmpegFrameGrabber(arquivo != null ? arquivo
				: "testsrc=size=" + getImageWidth() + "x" + getImageHeight() + ":rate=" + QUADROS_POR_SEGUNDO);
		if (arquivo == null) {
			video.setFormat("lavfi");
		}
		video.setImageWidth(getImageWidth());
		video.setImageHeight(getImageHeight());
		video.start();
		inicio = System.nanoTime();
		quadros = 0;
	}

	@Override
	public synchronized Frame grab() throws Exception {
		if (video == null) {
			return null;
		}
		Frame quadro = video.grabImage();
		if (quadro == null) {
			video.setTimestamp(0);
			quadro = video.grabImage();
		}
		long espera = inicio + quadros++ * 1_000_000_000L / QUADROS_POR_SEGUNDO - System.nanoTime();
		if (espera > 0) {
			try {
				Thread.sleep(espera / 1_000_000, (int) (espera % 1_000_000));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return quadro.clone();
	}

	@Override
	public synchronized void stop() throws Exception {
		if (video != null) {
			video.stop();
			video.release();
			video = null;
		}
	}

	@Override
	public void trigger() {
	}

	@Override
	public void release() throws Exception {
		stop();
	}
}

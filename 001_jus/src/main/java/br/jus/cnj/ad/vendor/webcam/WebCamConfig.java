package br.jus.cnj.ad.vendor.webcam;

import org.bytedeco.javacpp.avcodec;
import org.bytedeco.javacpp.avutil;
import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.OpenCVFrameConverter;

/**
 * Parâmetros de captura e gravação da webcam: resolução pedida à câmera, área aproveitada de
 * cada quadro, conversores de quadro e o gravador de cada segmento (FLV com H.264 e AAC, que o
 * ffmpeg junta em MP4 sem recodificar).
 */
public class WebCamConfig {

	public static final int LARGURA = 640;
	public static final int ALTURA = 480;
	public static final int FRAME_RATE = 30;
	public static final int SAMPLE_RATE = 44100;
	public static final int CANAIS_AUDIO = 2;

	private static WebCamConfig instance;

	private final Resolucao webCamResolucao = new Resolucao(LARGURA, ALTURA);
	// um conversor por thread: a prévia e a gravação convertem quadros ao mesmo tempo
	private final ThreadLocal<OpenCVFrameConverter.ToMat> converterMap = ThreadLocal.withInitial(OpenCVFrameConverter.ToMat::new);
	private final OpenCVFrameConverter.ToIplImage converterIplImage = new OpenCVFrameConverter.ToIplImage();

	public static synchronized WebCamConfig getInstance() {
		if (instance == null) {
			instance = new WebCamConfig();
		}
		return instance;
	}

	public Resolucao getWebCamResolucao() {
		return webCamResolucao;
	}

	/**
	 * Área do quadro gravada e mostrada: o quadro inteiro na resolução pedida.
	 */
	public opencv_core.Rect getRect() {
		return new opencv_core.Rect(0, 0, webCamResolucao.getWidth(), webCamResolucao.getHeight());
	}

	public OpenCVFrameConverter.ToMat getConverterMap() {
		return converterMap.get();
	}

	public OpenCVFrameConverter.ToIplImage getConverterIplImage() {
		return converterIplImage;
	}

	/**
	 * Gravador do segmento nomeArquivo + ".flv"; quem chama dá start, stop e os timestamps.
	 */
	public FFmpegFrameRecorder configFFmpegFrameRecorder(String nomeArquivo, int largura, int altura) {
		FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(nomeArquivo + ".flv", largura, altura, CANAIS_AUDIO);
		recorder.setFormat("flv");
		// sem a duração no cabeçalho, que o JavaCV grava com um segundo a mais quando há áudio e o
		// concat do ffmpeg tomaria como o tamanho do segmento
		recorder.setOption("flvflags", "no_duration_filesize");
		recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
		recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
		recorder.setVideoOption("preset", "ultrafast");
		recorder.setVideoOption("tune", "zerolatency");
		recorder.setFrameRate(FRAME_RATE);
		recorder.setGopSize(FRAME_RATE * 2);
		recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
		recorder.setSampleRate(SAMPLE_RATE);
		recorder.setAudioChannels(CANAIS_AUDIO);
		return recorder;
	}

	/**
	 * Largura e altura em pixels.
	 */
	public static class Resolucao {

		private final int width;
		private final int height;

		public Resolucao(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}

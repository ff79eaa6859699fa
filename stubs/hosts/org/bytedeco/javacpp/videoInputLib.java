/*
 * STAND-IN (test scope, not part of the program): the DirectShow device list of the videoInput
 * library, which has Windows natives only. On the stand-in run's class path it shadows the
 * preset's class and lists one webcam, the one VideoInputFrameGrabber (stand-in) opens.
 */
package org.bytedeco.javacpp;

public class videoInputLib {

	public static final String NOME_WEBCAM = "Webcam de teste (stand-in)";

	public static class videoInput {

		static {
			Loader.load(avutil.class);
		}

		public static int listDevices() {
			return 1;
		}

		public static BytePointer getDeviceName(int deviceID) {
			return deviceID == 0 ? new BytePointer(NOME_WEBCAM) : null;
		}
	}
}

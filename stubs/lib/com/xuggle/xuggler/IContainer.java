/*
 * Stand-in written for this project (stubs/lib): the original library is not served by any
 * package registry. Only what the hearing app calls (the duration of a recorded video); the
 * media is read by JavaCV's FFmpeg grabber.
 */
package com.xuggle.xuggler;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

/**
 * A media container opened for reading.
 */
public class IContainer {

    public enum Type {
        READ
    }

    private long duration = -1;

    public static IContainer make() {
        return new IContainer();
    }

    /**
     * Opens the file and reads its header. The format argument may be null (guessed from the
     * file). Returns 0 on success, a negative number when the file cannot be read.
     */
    public int open(String url, Type type, Object format) {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(url);
        try {
            grabber.start();
            duration = grabber.getLengthInTime();
            grabber.release();
            return 0;
        } catch (FrameGrabber.Exception e) {
            duration = -1;
            return -1;
        }
    }

    /**
     * Duration in microseconds, or -1 when nothing was opened.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Closes the container. The file was already released by open, so nothing is left to free.
     */
    public int close() {
        return 0;
    }
}

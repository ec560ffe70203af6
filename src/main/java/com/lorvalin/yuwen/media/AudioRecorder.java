/*
 * Records mono 16-bit PCM from the microphone at 16 kHz on a background thread and encodes it with
 * MP3Encoder into the file given at construction. It also sends a coarse spectrum of the audio to
 * a listener. The main thread drives it: initRecorder or initDefault must succeed before start,
 * pause or resume do anything, and stop only clears flags that the record thread polls. Status
 * changes and spectrum bytes travel from the record thread to the RecordListener through
 * RecordHandler. The volatile flags recording, paused and stopRequested coordinate the two threads
 * and also drive getState.
 */
package com.lorvalin.yuwen.media;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.CpuAbi;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPING = 4;

    /**
     * A MSG_STATUS message carries an Integer state in obj; a MSG_DATA message carries a byte
     * array of spectrum data.
     */
    private static final int MSG_STATUS = 1;
    private static final int MSG_DATA = 2;

    private static final int SAMPLE_RATE = 16000;
    private static final int DEFAULT_QUALITY = 32;
    private static final int FFT_SIZE = 256;
    private static final int BITRATE_KBPS = 64;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private String filePath;

    private int bufferSize;

    /**
     * Set by the record thread when it fails with an exception. Nothing here clears it, so
     * getState keeps returning STOPPING afterwards.
     */
    private volatile boolean stopRequested;

    private volatile boolean paused;

    private volatile boolean recording;

    private int quality;

    /**
     * Counts every read that returned data, across the recorder's whole lifetime; computeSpectrum
     * uses it to skip reads.
     */
    private int frameCount;

    private RecordHandler handler;

    private AudioRecord audioRecord;

    private MP3Encoder encoder;

    private RecordListener listener;

    private int encoderMode;

    private RecordThread recordThread;

    /**
     * Serves as the spectrum step: one spectrum is computed for every threadCount reads.
     */
    private int threadCount;

    public AudioRecorder(String filePath) {
        checkMainThread();
        computeThreadCount();
        this.filePath = filePath;
    }

    private void checkMainThread() {
        boolean atMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (!atMainThread) {
            DebugAssert.failWithMessage("Must Call in Main Thread!");
        }
    }

    private void computeThreadCount() {
        int n = Runtime.getRuntime().availableProcessors();
        // Fewer cores give a larger step and so less spectrum work. One core gives 4, two or three
        // give 3, and four or more give 2.
        threadCount = n <= 1 ? 4 : (n <= 3 ? 3 : 2);
    }

    public int getState() {
        checkMainThread();
        // Order matters here. stop clears paused and recording but not stopRequested, so a failure
        // outranks everything else.
        if (stopRequested) {
            return STATE_STOPPING;
        }
        if (paused) {
            return STATE_PAUSED;
        }
        return recording ? STATE_RECORDING : STATE_IDLE;
    }

    public boolean initDefault() {
        checkMainThread();
        // Quality 32 and encoder mode 2 pass unchanged to MP3Encoder.initWith when recording
        // starts.
        return initRecorder(DEFAULT_QUALITY, 2);
    }

    public boolean initRecorder(int quality, int encoderMode) {
        checkMainThread();

        //only support armeabi-v7a and arm64-v8a
        if (!CpuAbi.isAbiSupported("armeabi-v7a") && !CpuAbi.isAbiSupported("arm64-v8a")) {
            return false;
        }

        // A negative result is an AudioRecord error code. Otherwise the minimum size becomes
        // bufferSize, which sizes both the native buffer and the samples array read in each loop.
        if ((bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AUDIO_FORMAT)) < 0) {
            return false;
        }

        this.quality = quality;
        this.encoderMode = encoderMode;

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AUDIO_FORMAT, bufferSize);
        } catch (Exception e) {
            // The top frame of a fresh Throwable is this method, so the report names initRecorder
            // rather than the constructor that threw.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            StackTraceElement e0 = elements[0];
            String where = e0.getFileName() + ":" + e0.getLineNumber();
            ErrorReporter.report(where, e.toString());
            return false;
        }
        // The constructor can return an uninitialized recorder instead of throwing; such an
        // instance is released and setup fails.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            audioRecord.release();
            return false;
        }
        encoder = new MP3Encoder();
        // A non-null handler marks successful setup. pause, resume and start do nothing until it
        // exists.
        handler = new RecordHandler();
        return true;
    }

    public void pause() {
        if (handler == null) {
            return;
        }
        checkMainThread();
        Message message = new Message();
        message.what = MSG_STATUS;
        message.obj = STATE_PAUSED;
        handler.sendMessage(message);
        // The record thread obeys paused; the message only informs the listener.
        paused = true;
    }

    public void resume() {
        if (handler == null) {
            return;
        }
        checkMainThread();
        Message message = new Message();
        message.what = MSG_STATUS;
        message.obj = STATE_RECORDING;
        handler.sendMessage(message);
        paused = false;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (handler == null) {
            return;
        }
        checkMainThread();
        Message message = new Message();
        message.what = MSG_STATUS;
        message.obj = STATE_RECORDING;
        handler.sendMessage(message);
        // recording is set before the thread starts, so the thread's first loop check passes.
        recording = true;
        recordThread = new RecordThread();
        recordThread.start();
    }

    public void stop() {
        // Only clears flags and reports IDLE. The record thread finishes its current read, leaves
        // the loop on its next check, and then stops the recorder, flushes the encoder and closes
        // the file. The handler is needed only for the message, so stop works even without a
        // successful init.
        checkMainThread();
        recording = false;
        paused = false;
        if (handler != null) {
            Message message = new Message();
            message.what = MSG_STATUS;
            message.obj = STATE_IDLE;
            handler.sendMessage(message);
        }
    }

    public interface RecordListener {
        void onStatus(int status);

        void onData(byte[] data);
    }

    @SuppressLint("HandlerLeak")
    private class RecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STATUS:
                    if (listener != null) {
                        int status = (Integer) msg.obj;
                        listener.onStatus(status);
                    }
                    break;
                case MSG_DATA:
                    if (listener != null) {
                        byte[] data = (byte[]) msg.obj;
                        listener.onData(data);
                    }
                    break;
                default:
                    DebugAssert.failWithCode(msg.what);
                    break;
            }
        }
    }

    private class RecordThread extends Thread {

        private short[] samples;
        private short[] frame;

        private void computeSpectrum() {
            frameCount++;
            // With threadCount 2, only the 2nd, 4th, 6th and later reads produce a spectrum.
            if (frameCount % threadCount != 0) {
                return;
            }

            byte[] buffer = toBytes(samples);
            // The samples are turned back into little-endian bytes, and a 16-bit value is rebuilt
            // from each jump-th byte pair, scaled down by 512. For example, 1280 samples give 2560
            // bytes and a jump of 10, so input[i] is built from bytes 10i and 10i+1.
            int jump = buffer.length / FFT_SIZE;
            Complex[] input = new Complex[FFT_SIZE];
            for (int i = 0, k = 0; i < FFT_SIZE; i++, k += jump) {
                input[i] = new Complex((buffer[k] & 0xFF | (buffer[k + 1] << 8)) / 512D, 0);
            }
            Complex[] output = FFT.fft(input);
            byte[] data = new byte[output.length * 2];
            // Bin 0's real part goes in byte 0 and the last bin's real part in byte 1. Bins 1 to
            // 254 follow as real and imaginary pairs. Each double is narrowed to int and then to
            // its low 8 bits. With 256 bins, bytes 510 and 511 stay zero.
            data[0] = (byte) output[0].getRe();
            data[1] = (byte) output[output.length - 1].getRe();
            for (int i = 1; i < output.length - 1; i++) {
                int k = i * 2;
                data[k] = (byte) output[i].getRe();
                data[k + 1] = (byte) output[i].getIm();
            }
            Message message = new Message();
            message.what = MSG_DATA;
            message.obj = data;
            handler.sendMessage(message);
        }

        private byte[] toBytes(short[] data) {
            // Writes the low byte first, then the high byte, for each sample.
            byte[] result = new byte[data.length * 2];
            for (int i = 0; i < data.length; i++) {
                short item = data[i];
                int index = i * 2;
                result[index] = (byte) (item & 0xFF);
                result[index + 1] = (byte) (item >>> 8 & 0xFF);
            }
            return result;
        }

        public void run() {
            super.run();
            // Audio priority keeps the read loop ahead of the recorder's buffer.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            int samplesRead = 0;
            int framesOut = 0;

            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(new File(filePath));
                encoder.initWith(SAMPLE_RATE, 1, SAMPLE_RATE, quality, encoderMode);
                audioRecord.startRecording();

                // Samples read from the recorder
                samples = new short[bufferSize];
                // Frame samples to hold mono frame
                frame = new short[160]; // 10 ms
                // Encoded data
                byte[] encoded = new byte[128 * 1024]; // 128 KB

                while (true) {

                    if (!recording) {
                        break;
                    }

                    if (paused) {
                        // While paused, the loop keeps polling the flag without reading, so no
                        // audio is captured or encoded.
                        Thread.sleep(0);
                        continue;
                    }

                    // Fills samples, so the spectrum taken over the whole buffer is of this read.
                    samplesRead = audioRecord.read(samples, 0, samples.length);
                    // A negative read is an AudioRecord error code. The listener gets STOPPING,
                    // and the loop exits to cleanup.
                    if (samplesRead < 0) {
                        Message message = new Message();
                        message.what = MSG_STATUS;
                        message.obj = STATE_STOPPING;
                        handler.sendMessage(message);
                        break;
                    } else if (samplesRead > 0) {
                        computeSpectrum();
                        // The result is used as a byte count into encoded: zero writes nothing,
                        // and a negative value ends recording.
                        framesOut = encoder.encodeFrames(samples, frame, samplesRead, encoded);
                        if (framesOut >= 0) {
                            if (framesOut > 0) {
                                outputStream.write(encoded, 0, framesOut);
                            }
                        } else {
                            Message message = new Message();
                            message.what = MSG_STATUS;
                            message.obj = STATE_STOPPING;
                            handler.sendMessage(message);
                            break;
                        }
                    }
                }

                // Reached on every normal exit from the loop: a stop, a read error, or an encode
                // error.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;

                // Flush encoder

                framesOut = encoder.flushTo(encoded);

                if (framesOut < 0) {

                    Message message = new Message();
                    message.what = MSG_STATUS;
                    message.obj = STATE_STOPPING;
                    handler.sendMessage(message);

                } else if (framesOut > 0) {
                    outputStream.write(encoded, 0, framesOut);
                }

                encoder.release();

            } catch (Exception e) {

                // The recorder may already be released when the exception comes, hence the null
                // check before stopping it.
                if (audioRecord != null) {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                }
                encoder.release();

                stopRequested = true;
                Message message = new Message();
                message.what = MSG_STATUS;
                message.obj = STATE_STOPPING;
                handler.sendMessage(message);
                e.printStackTrace();

            } finally {

                // The file is closed on every path, including after an exception.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

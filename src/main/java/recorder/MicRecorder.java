/*
 * Captures PCM from the device microphone on its own thread. Each read is converted to bytes and
 * pushed to the RecorderEngine sink, when one is set, along with an elapsed time from a StopWatch.
 * start builds the AudioRecord from the AudioConfig, begins recording and launches the read loop,
 * and it reports ERR_DEVICE to the listener if that fails. stop clears the recording flag and
 * joins the thread before stopping and releasing the AudioRecord, so the recorder is not released
 * while the loop still reads from it.
 */
package recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import app.live.RecordListener;

import com.baidu.recorder.config.audio.AudioConfig;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class MicRecorder extends RecorderBase {

    AudioRecord audioRecord = null;
    volatile boolean recording = false;
    private Thread readThread = null;
    int bufferSize = 0;
    RecorderEngine sink = null;
    private AudioConfig audioConf = null;
    public MicRecorder(AudioConfig audioConf)
    {
        this.audioConf = audioConf;
    }
    
    private boolean initRecord() {
        // These bit and channel counts feed only the log line below.
        int audioFormat = audioConf.getAudioFormat()==AudioFormat.ENCODING_PCM_16BIT? 16:8;
        int channels    = audioConf.getChannelConfig() == AudioFormat.CHANNEL_CONFIGURATION_MONO? 1 : 2;
        
        // This is twice the platform minimum, in bytes, and it sizes the AudioRecord's internal
        // buffer. For example, a minimum of 3584 gives 7168.
        int minBuffer = 2 * AudioRecord.getMinBufferSize(
                audioConf.getSampleRate(), audioConf.getChannelConfig(), audioConf.getAudioFormat());
        
        AudioRecord tmp = new AudioRecord(
            MediaRecorder.AudioSource.MIC, //AudioSource mic
             audioConf.getSampleRate(),//sampleHZ
             audioConf.getChannelConfig(),//inputChannelFmt
             audioConf.getAudioFormat(),
             minBuffer);
        if(tmp.getState() != AudioRecord.STATE_INITIALIZED){
            Log.e(LOGTAG, "initialize the mic failed.");
        }
        audioRecord = tmp;
        
        // ReadLoop treats this as a count of shorts and allocates twice as many bytes. For
        // example, 7168 is capped to 4096 shorts, which gives an 8192-byte array.
        bufferSize = Math.min(4096, minBuffer);
        Log.i(LOGTAG, String.format("mic open rate=%dHZ, channels=%d, bits=%d, buffer=%d/%d, state=%d", 
                        audioConf.getSampleRate(), channels, audioFormat, minBuffer, bufferSize, tmp.getState()));
        
        return audioRecord!=null;
    }
    
    public void setSink(RecorderEngine engine) {
        sink = engine;
    }
    /**
     * This is a gate separate from recording. setRunning(false) ends the read loop, but it does
     * not join the thread or release the AudioRecord the way stop does.
     */
    volatile boolean running = true;
    public void setRunning(boolean running) {
        this.running = running;
    }
    
    class ReadLoop implements Runnable {
        @Override
        public void run() {
            short[] samples = new short[bufferSize];
            
            int readed = 0;
            StopWatch watch = new StopWatch(true);
            long timestamp = System.currentTimeMillis();
            short[] data = null;
            byte[] audio = new byte[bufferSize * 2];
            while (recording && audioRecord != null && running) {
                readed = audioRecord.read(samples, 0, samples.length);
                // A negative return is an AudioRecord error code. The loop exits and the thread
                // ends, while recording stays true until stop.
                if (readed < 0) {
                    Log.e(LOGTAG, "mic read failed: " + readed);
                    break;
                }
                if (sink != null) {
                    long elapsed = watch.getElapsed(TimeUnit.MILLISECONDS, true);
                    timestamp = System.currentTimeMillis();
                    // On a short read, only the valid samples are converted, and the byte array is
                    // trimmed to match. For example, 1000 of 4096 shorts become 2000 bytes.
                    if(readed != samples.length) {
                        data = Arrays.copyOf(samples, readed);
                    } else {
                        data = samples;
                    }
                    Utils.short2byte(audio, data);
                    // On a full read the sink gets the same audio array each time, and the next
                    // read overwrites it.
                    sink.supplyAudioSamples(readed != samples.length ? Arrays.copyOf(audio, readed * 2) : audio, timestamp, elapsed);
                }
            }
        }
    }
    Runnable readTask = new ReadLoop();
    
    public boolean start() {
        boolean ok = false;

        if (initRecord()) {

            try {
                // If startRecording throws, the recorder is dropped and ERR_DEVICE is reported,
                // and no thread is started.
                audioRecord.startRecording();
            } catch (Throwable e) {
                e.printStackTrace();
                recording = false;
                audioRecord = null;
                if(listener!=null)
                    listener.onError(RecordListener.ERR_DEVICE);
                return false;
            }
            // recording is set before the thread starts so that the loop condition holds on its
            // first check.
            recording = true;
            readThread = new Thread(readTask, "[aThread]");
            readThread.start();
            ok = true;
        } else {
            ok = false;
            Log.e(LOGTAG, "[audioRecord] AudioRecord is null !!");
            if(listener!=null)
                listener.onError(RecordListener.ERR_DEVICE);
        }

        return ok;
    }

    public void stop() {
        recording = false;
        //总之，线程还没有终止，你不能释放buffer
        
        //记得thread.join()等待线程结束
        Log.d(LOGTAG, "[======audio stop]");
        if(readThread!=null){
        try {
            readThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    public void reset() {
        
    }

    private static final String LOGTAG = "AudioRecordDevice";
}

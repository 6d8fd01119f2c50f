package app.dialer;

import android.media.AudioManager;
import android.media.ToneGenerator;

import java.util.ArrayList;
import java.util.List;

public class TonePlayer {

    public ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
    public List<Integer> queuedTones = new ArrayList<>();

    /**
     * Enqueues an issued tone, known as a DTMF sound.
     */
    public synchronized void enqueueTone(final int tone) {
        this.queuedTones.add(tone);
    }

    /**
     * Plays a tone with {@link #toneGenerator} for 200 ms on a new thread.
     */
    public void playTone(final int tone) {
        new Thread((new Runnable() {
            @Override
            public void run() {
                synchronized (toneGenerator) {
                    toneGenerator.startTone(tone, 200);
                    try {
                        // Keeps this thread for the tone's 200 ms before it ends.
                        toneGenerator.wait(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        })).start();
    }
}

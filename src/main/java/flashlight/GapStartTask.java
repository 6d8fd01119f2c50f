package flashlight;

/**
 * Start of an SOS gap: the torch stays off.
 */
public class GapStartTask implements Runnable {

    public final FlashController flasher;

    public GapStartTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOff();
    }
}

package flashlight;

/**
 * End of an SOS gap: the torch is still off.
 */
public class GapEndTask implements Runnable {

    public final FlashController flasher;

    public GapEndTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOff();
    }
}

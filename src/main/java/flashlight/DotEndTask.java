package flashlight;

/**
 * End of an SOS dot: the torch goes off.
 */
public class DotEndTask implements Runnable {

    public final FlashController flasher;

    public DotEndTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOff();
    }
}

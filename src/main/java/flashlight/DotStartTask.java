package flashlight;

/**
 * Start of an SOS dot: the torch goes on.
 */
public class DotStartTask implements Runnable {

    public final FlashController flasher;

    public DotStartTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOn();
    }
}

package flashlight;

/**
 * Start of an SOS dash: the torch goes on.
 */
public class DashStartTask implements Runnable {

    public final FlashController flasher;

    public DashStartTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOn();
    }
}

package flashlight;

/**
 * End of an SOS dash: the torch goes off.
 */
public class DashEndTask implements Runnable {

    public final FlashController flasher;

    public DashEndTask(FlashController flasher) {
        this.flasher = flasher;
    }

    @Override
    public void run() {
        flasher.turnOff();
    }
}

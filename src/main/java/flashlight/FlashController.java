package flashlight;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Turns the torch of the camera that has a flash on and off. Without such a camera both calls do
 * nothing.
 */
public class FlashController {

    /**
     * Scales every SOS symbol duration: 1.0 is normal speed, 0.5 twice as fast.
     */
    public static double speedFactor = 1.0;

    public final CameraManager cameraManager;
    public final Context context;
    /**
     * The first camera whose FLASH_INFO_AVAILABLE is true, or null when none has a flash.
     */
    public String cameraId;

    public FlashController(CameraManager cameraManager, Context context) {
        this.cameraManager = cameraManager;
        this.context = context;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}

package helpers;

import splash.SplashConfig;

/**
 * Holds the one SplashConfig, so the panel it builds outlives the Splash screen.
 */
public class SplashHolder {

    public static final SplashConfig config = new SplashConfig();
}

package sdk;

import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.proto.RegistryConfig;

/**
 * The key-type configuration in force for app.util.CommonUtils.initializeKeyset: a Tink
 * RegistryConfig whose entries name the catalogues to register. Tink's latest configuration unless
 * another is set.
 */
public final class KeyTypeConfig {

    public static RegistryConfig current = TinkConfig.LATEST;

    private KeyTypeConfig() {
    }
}

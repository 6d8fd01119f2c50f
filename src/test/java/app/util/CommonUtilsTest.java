/*
 * Tests the static helpers of CommonUtils: null-aware comparison, argument, state and index
 * checks, naming of telecom call states with Timber logging of unknown ones, and initializeKeyset,
 * which fetches keyset text through a MethodResolver into the shared static keysetHandle. For the
 * keyset tests the class supplies its own Tink key type, a catalogue that registers it, and a
 * resolver that always points at the static stored() method. Each test thus controls the loaded
 * text by setting the stored field, and the registry entries by setting KeyTypeConfig.current.
 */
package app.util;

import static app.util.CommonUtils.*;
import static org.junit.Assert.*;

import android.telecom.Call;

import com.google.crypto.tink.Catalogue;
import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.KeyManagerImpl;
import com.google.crypto.tink.KeyTypeManager;
import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTypeEntry;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.proto.RegistryConfig;
import com.google.crypto.tink.subtle.Base64;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import sdk.KeyTypeConfig;
import sdk.MethodResolver;
import timber.log.Timber;

public class CommonUtilsTest {

    /** A key type of the test's own (an HMAC key proto under its own URL), giving a Runnable. */
    static final class OwnKeyType extends KeyTypeManager<HmacKey> {
        OwnKeyType() {
            super(HmacKey.class, new PrimitiveFactory<Runnable, HmacKey>(Runnable.class) {
                @Override
                public Runnable getPrimitive(HmacKey key) {
                    // The primitive does nothing; the tests only check that one can be built from
                    // the loaded keyset.
                    return () -> { };
                }
            });
        }

        @Override
        public String getKeyType() {
            return "type.googleapis.com/test.OwnKey";
        }

        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public KeyData.KeyMaterialType keyMaterialType() {
            return KeyData.KeyMaterialType.SYMMETRIC;
        }

        @Override
        public HmacKey parseKey(ByteString bytes) throws InvalidProtocolBufferException {
            return HmacKey.parseFrom(bytes);
        }

        /**
         * Accepts every key, so the default HmacKey instance used in encodedKeyset passes.
         */
        @Override
        public void validateKey(HmacKey key) {
        }
    }

    static final KeyManager<Runnable> OWN = new KeyManagerImpl<>(new OwnKeyType(), Runnable.class);

    /** Registers the test's key type and a wrapper for its primitive, as a non-Tink catalogue. */
    static final Catalogue<Runnable> CATALOGUE = new Catalogue<Runnable>() {
        @Override
        public KeyManager<Runnable> getKeyManager(String typeUrl, String primitiveName, int minVersion) {
            // Hands back the same manager whatever type URL, primitive name or version is asked
            // for.
            return OWN;
        }

        @Override
        public PrimitiveWrapper<?, Runnable> getPrimitiveWrapper() {
            return new PrimitiveWrapper<Runnable, Runnable>() {
                @Override
                public Runnable wrap(PrimitiveSet<Runnable> set) {
                    // The keysets here hold one key, so wrapping just returns the primary key's
                    // primitive.
                    return set.getPrimary().getPrimitive();
                }

                @Override
                public Class<Runnable> getPrimitiveClass() {
                    return Runnable.class;
                }

                @Override
                public Class<Runnable> getInputPrimitiveClass() {
                    return Runnable.class;
                }
            };
        }
    };

    /**
     * Set by each test before initializeKeyset, and read back through stored().
     */
    static String stored;

    /** What the caller's method hands over: the stored keyset text. */
    public static String stored() {
        return stored;
    }

    /** The caller's resolver: answers stored() whatever (hidden) names it is asked for. */
    static final MethodResolver RESOLVER = (cls, name) -> {
        try {
            // The class and name arguments are ignored, so any lookup resolves to stored().
            return CommonUtilsTest.class.getMethod("stored");
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    };

    /** A keyset of one key of the test's type (id 7), serialized and Base64-encoded. */
    static String encodedKeyset() {
        KeyData key = KeyData.newBuilder().setTypeUrl(OWN.getKeyType()).setValue(HmacKey.getDefaultInstance().toByteString())
                .setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC).build();
        // Key id 7 is both the one key's id and the primary id, which the loading test reads back
        // from the handle.
        Keyset keyset = Keyset.newBuilder().setPrimaryKeyId(7).addKey(Keyset.Key.newBuilder().setKeyId(7).setKeyData(key)
                .setStatus(KeyStatusType.ENABLED).setOutputPrefixType(OutputPrefixType.RAW)).build();
        return Base64.urlSafeEncode(keyset.toByteArray());
    }

    static RegistryConfig config(String typeUrl, String primitive, String... catalogues) {
        RegistryConfig.Builder config = RegistryConfig.newBuilder();
        for (String catalogue : catalogues) {
            // One entry per catalogue name, all with the same type URL and primitive name; passing
            // no names gives a config with no entries.
            config.addEntry(KeyTypeEntry.newBuilder().setTypeUrl(typeUrl).setPrimitiveName(primitive)
                    .setCatalogueName(catalogue));
        }
        return config.build();
    }

    @Test
    public void comparesNullableValues() {
        // null sorts before any value, and two nulls compare equal.
        assertEquals(0, compareNullable(null, null));
        assertEquals(-1, compareNullable(null, "a"));
        assertEquals(1, compareNullable("a", null));
        assertTrue(compareNullable("a", "b") < 0);
    }

    @Test
    public void checksArgumentsStateAndIndex() {
        checkArgument(true);
        checkState(true, "unused");
        assertEquals(0, checkElementIndex(2, 3));
        // Without a message argument the thrown exception's message is null.
        assertNull(assertThrows(IllegalArgumentException.class, () -> checkArgument(false)).getMessage());
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> checkArgument(false, "bad")).getMessage());
        assertNull(assertThrows(IllegalStateException.class, () -> checkState(false)).getMessage());
        assertEquals("off", assertThrows(IllegalStateException.class, () -> checkState(false, "off")).getMessage());
        // Valid indexes run from 0 to size minus one, so 3 with size 3 and -1 are both rejected.
        assertThrows(IndexOutOfBoundsException.class, () -> checkElementIndex(3, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> checkElementIndex(-1, 3));
    }

    @Test
    public void namesCallStatesAndLogsUnknownOnes() {
        int[] states = {Call.STATE_NEW, Call.STATE_CONNECTING, Call.STATE_SELECT_PHONE_ACCOUNT, Call.STATE_DIALING,
                Call.STATE_RINGING, Call.STATE_ACTIVE, Call.STATE_HOLDING, Call.STATE_DISCONNECTED, Call.STATE_DISCONNECTING};
        StringBuilder names = new StringBuilder();
        for (int state : states) {
            names.append(callStateToString(state)).append(' ');
        }
        assertEquals("NEW CONNECTING SELECT_PHONE_ACCOUNT DIALING RINGING ACTIVE HOLDING DISCONNECTED DISCONNECTING ",
                names.toString());
        List<String> logged = new ArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        // Planted only around the unknown-state call and uprooted in finally, so a failed
        // assertion cannot leave the tree collecting logs for other tests.
        Timber.plant(tree);
        try {
            assertEquals("UNKNOWN", callStateToString(99));
        } finally {
            Timber.uproot(tree);
        }
        assertEquals(List.of("Unknown state 99"), logged);
    }

    @Test
    public void loadsTheCallersKeysetAndRegistersOtherCatalogues() throws Exception {
        // Registers the test catalogue under the name the config entries refer to as Own.
        Registry.addCatalogue("Own", CATALOGUE);
        // Tink's own catalogue is skipped (none is registered under its name); Own is registered.
        KeyTypeConfig.current = config(OWN.getKeyType(), "Runnable", "TinkMac", "Own");
        stored = encodedKeyset();
        // Cleared first because keysetHandle is static and may hold a keyset from an earlier test.
        keysetHandle = null;
        assertTrue(initializeKeyset(RESOLVER));
        assertEquals(7, keysetHandle.getKeysetInfo().getPrimaryKeyId());
        assertNotNull(keysetHandle.getPrimitive(Runnable.class));
        stored = null;
        // With a handle already loaded, a call with no resolver still answers true.
        assertTrue(initializeKeyset(null));
    }

    @Test
    public void answersFalseForNoKeysetBadTextOrABlankField() throws Exception {
        keysetHandle = null;
        // Neither a missing resolver nor one that finds no method yields a keyset.
        assertFalse(initializeKeyset(null));
        assertFalse(initializeKeyset((cls, name) -> null));
        stored = "not base64!";
        // Text that does not decode to a keyset answers false rather than throwing.
        assertFalse(initializeKeyset(RESOLVER));
        stored = encodedKeyset();
        // Each config blanks one of type URL, primitive name and catalogue name in turn; every one
        // must answer false.
        for (RegistryConfig blank : new RegistryConfig[]{config("", "Runnable", "Own"),
                config(OWN.getKeyType(), "", "Own"), config(OWN.getKeyType(), "Runnable", "")}) {
            KeyTypeConfig.current = blank;
            assertFalse(initializeKeyset(RESOLVER));
        }
        // None of the failing calls may leave a handle behind.
        assertNull(keysetHandle);
    }
}

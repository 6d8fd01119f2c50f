/*
 * Loads a Tink keyset once into a shared static handle, and offers small helpers: argument, state
 * and index checks that throw the matching unchecked exception, a null-ordering comparison, and a
 * name lookup for Telecom call states. initializeKeyset must succeed before keysetHandle is
 * usable; a failed call returns false and leaves the handle null, so a later call tries again.
 */
package app.util;

import android.telecom.Call;

import com.google.crypto.tink.Catalogue;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyTypeEntry;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.subtle.Base64;
import com.google.protobuf.InvalidProtocolBufferException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;

import h3.rs;
import h3.wo;
import sdk.KeyTypeConfig;
import sdk.MethodResolver;
import timber.log.Timber;

public class CommonUtils {

    public static KeysetHandle keysetHandle;
    /**
     * Returns true at once when a handle is already cached. Otherwise it takes an encoded keyset
     * from the lookup below, or from a static no-argument method found through the resolver, and
     * returns false at each missing step.
     */
    public static boolean initializeKeyset(MethodResolver resolver) throws IllegalAccessException, InvocationTargetException {
        if (keysetHandle != null) {
            return true;
        }

        String encodedKeyset = wo.d.c.a(rs.KEYSET);
        // Null or empty counts as absent; only then is the resolver consulted.
        if (!(encodedKeyset != null && encodedKeyset.length() != 0)) {

            encodedKeyset = null;
            if (resolver != null) {
                Method method = resolver.resolve("gRg4fCi0LCTpnQrV3PsNLy90ZesL/QRa6YWri3+gAi7rRcznZqsXWOYXHOmcY7vO", "3pkKTVgLDXVJJ5N8zGXuZSULCDRtq3PN/ITUaJE7BOs=");
                if (method != null) {
                    // Invoked with a null receiver, so the resolved method must be static and
                    // return a String.
                    encodedKeyset = (String) method.invoke(null);
                }
            }

            if (encodedKeyset == null) return false;
        }

        try {
            byte[] decodedKeyset;
            try {
                // Uses the URL-safe alphabet; malformed text returns false rather than
                // propagating.
                decodedKeyset = Base64.decode(encodedKeyset, Base64.URL_SAFE);
            } catch (IllegalArgumentException e) {
                return false;
            }

            Keyset keyset = Keyset.parseFrom(decodedKeyset);
            // Every configured entry needs a type URL, primitive name and catalogue name; a blank
            // one throws, which the catch below turns into false, though entries registered
            // earlier stay registered.
            for (KeyTypeEntry entry : KeyTypeConfig.current.getEntryList()) {
                if (entry.getTypeUrl().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }
                if (entry.getPrimitiveName().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }
                if (entry.getCatalogueName().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }

                // The eight standard Tink catalogue names are skipped; any other name has its
                // catalogue's wrapper and key manager registered with the entry's version and
                // new-key flag.
                if (!entry.getCatalogueName().equals("TinkAead")
                        && !entry.getCatalogueName().equals("TinkMac")
                        && !entry.getCatalogueName().equals("TinkHybridDecrypt")
                        && !entry.getCatalogueName().equals("TinkHybridEncrypt")
                        && !entry.getCatalogueName().equals("TinkPublicKeySign")
                        && !entry.getCatalogueName().equals("TinkPublicKeyVerify")
                        && !entry.getCatalogueName().equals("TinkStreamingAead")
                        && !entry.getCatalogueName().equals("TinkDeterministicAead")) {
                    Catalogue<?> catalogue = Registry.getCatalogue(entry.getCatalogueName());
                    Registry.registerPrimitiveWrapper(catalogue.getPrimitiveWrapper());
                    Registry.registerKeyManager(catalogue.getKeyManager(entry.getTypeUrl(), entry.getPrimitiveName(), entry.getKeyManagerVersion()), entry.getNewKeyAllowed());
                }
            }

            // The only write to keysetHandle, so every failure path above leaves it null.
            keysetHandle = CleartextKeysetHandle.fromKeyset(keyset);
            return keysetHandle != null;
        } catch (GeneralSecurityException | InvalidProtocolBufferException e) {
            return false;
        }
    }


    /**
     * Identity is tested first, so two nulls give 0; otherwise null sorts lowest, e.g. (null, "a")
     * gives -1 and ("a", null) gives 1.
     */
    public static final int compareNullable(final Comparable a, final Comparable b) {
        return a == b ? 0 : a == null ? -1 : b == null ? 1 : a.compareTo(b);
    }


    public static void checkArgument (boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument (boolean expression,Object status) {
        if (!expression) {
            // A null status gives an exception with no message; status is cast, so it must be a
            // String.
            throw new IllegalArgumentException((String) status);
        }
    }

    public static int checkElementIndex(int index, int size) {
        // Valid range is 0 to size-1: with size 3, index 3 or -1 throws. On success it returns 0.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return 0;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression,Object status) {
        if (!expression) {
            throw new IllegalStateException((String) status);
        }
    }


    /**
     * Maps a Telecom call state to its name; any other value is logged to every planted tree and returned
     * as UNKNOWN.
     */
    public static String callStateToString(int state) {
        switch (state) {
            case Call.STATE_NEW:
                return "NEW";
            case Call.STATE_CONNECTING:
                return "CONNECTING";
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return "SELECT_PHONE_ACCOUNT";
            case Call.STATE_DIALING:
                return "DIALING";
            case Call.STATE_RINGING:
                return "RINGING";
            case Call.STATE_ACTIVE:
                return "ACTIVE";
            case Call.STATE_HOLDING:
                return "HOLDING";
            case Call.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case Call.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                // Report the unknown state to every planted log tree
                String message = "Unknown state " + state;
                // An empty argument array hands the message to Timber with nothing to format in.
                Object[] args = new Object[0];
                Timber.d(message, args);
                return "UNKNOWN";
        }
    }

}

/*
 * A plain stand-in for the phone's camera: MicroEmulator has no capture device (its
 * Manager.createPlayer(String) returns null and it has no VideoControl). On the emulator's
 * classpath ahead of MicroEmulator, this Manager hands the app a capture player whose snapshots
 * are generated images. Only the members the app calls.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        // A null locator gives MediaException here; MMAPI throws IllegalArgumentException for
        // null.
        if (locator == null || !locator.startsWith("capture://")) {
            throw new MediaException("Unsupported locator: " + locator);
        }
        return new CapturePlayer();
    }
}

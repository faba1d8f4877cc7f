package unnamed;

/**
 * The camera viewfinder could not be started (no capture player, no video control, or the player
 * failed or was refused).
 */
public class CameraException extends Exception {
    public CameraException(String message) {
        // startCamera passes the underlying exception's text as the message.
        super(message);
    }
}

package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * The camera viewfinder: the capture player's video shown full screen over the app's canvas.
 * Capture and Back go to the command listener. The camera is released when the screen is hidden.
 */
public class CameraScreen extends FullscreenScreen {
	public static final Command captureCommand = new Command("Capture", Command.OK, 0);
	public static final Command backCommand = new Command("Back", Command.BACK, 1);

	private Player player;
	private VideoControl video;

	/**
	 * withPreview is read by the snapshot task through CaptureScreen; the viewfinder is the same.
	 */
	public CameraScreen(LayoutData style, boolean withPreview) {
		super(style);
		setTitle("Camera");
		addCommand(captureCommand);
		addCommand(backCommand);
	}

	/**
	 * Opens the camera and starts the viewfinder. Any failure (no capture player or video
	 * control, a media or I/O error, a refused permission) releases the camera and is a
	 * CameraException.
	 */
	public void startCamera() throws CameraException {
		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			// Without video support getControl gives null. initDisplayMode then throws
			// NullPointerException, which the catch below turns into CameraException.
			video = (VideoControl) player.getControl("VideoControl");
			// initDisplayMode must come before setDisplayFullScreen and setVisible, which
			// otherwise throw IllegalStateException.
			video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, ScreenCanvas.instance);
			video.setDisplayFullScreen(true);
			video.setVisible(true);
			player.start();
		} catch (Exception e) {
			// Closes a partly opened player, so a failed start holds no camera.
			release();
			throw new CameraException(e.toString());
		}
	}

	/**
	 * The encoded picture; a null encoding is the device default (PNG). A released camera gives a
	 * MediaException, as a closed player does.
	 */
	public byte[] getSnapshot(String encoding) throws MediaException {
		if (video == null) {
			throw new MediaException("Camera closed");
		}
		try {
			return video.getSnapshot(encoding);
		} catch (IllegalStateException e) {
			throw new MediaException(e.toString());
		}
	}

	public void stopPreview() {
		if (player == null) {
			return;
		}
		// A failed stop is ignored. The video is hidden either way.
		try {
			player.stop();
		} catch (MediaException e) {
		}
		video.setVisible(false);
	}

	public void release() {
		if (player != null) {
			player.close();
		}
		// Cleared after close, so getSnapshot and stopPreview treat the camera as closed.
		player = null;
		video = null;
	}

	public void hideNotify() {
		super.hideNotify();
		// Hiding frees the camera. startCamera must run again before another snapshot.
		release();
	}
}

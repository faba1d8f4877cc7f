/*
 * Runs as a task that shows a fixed generic error dialog titled "Oops...", asking the user to
 * retry.
 */
package unnamed;

/**
 * General error message.
 *
 */
class GenericErrorTask extends ValueRunnable {

	private final CameraController controller;

	GenericErrorTask( CameraController controller ) {
		this.controller = controller;
	}

	public void run() {
		MessageDialogs.showMessage( "Oops...", "An error occurred, can you please try again?" );
	}
}

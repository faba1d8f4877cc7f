package unnamed;

/**
 * Mensaje de error, no es posible usar camara.
 *
 */
class CameraErrorTask extends ValueRunnable {

	/**
	 * Held for the owner; the alert itself needs nothing from it.
	 */
	private final CameraController controller;

	CameraErrorTask( CameraController controller ) {
		this.controller = controller;
	}

	public void run() {
		// Only shows an alert; no callback is fired, so the profile flow waits for the user.
		MessageDialogs.showMessage( "Oops...", "Can't use the camera to take a snapshot." );
	}
}// -- CameraErrorTask

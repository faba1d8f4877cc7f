package unnamed;

/**
 * Carga de la imagen despues de tomar snapshot.
 *
 */
class PhotoCaptureTask extends ValueRunnable {

	/**
	 * Needed to reach the controller's callback when the photo arrives.
	 */
	private final CameraController controller;

	PhotoCaptureTask( CameraController controller ) {
		this.controller = controller;
	}

	/**
	 * The value must be set to the captured byte array before run; a null value is passed through
	 * to the callback unchanged.
	 */
	public void run() {
		// Retreive captured data
		byte[] photo = (byte[]) this.getValue();

		// Send callback
		CameraController.getCallback( this.controller ).onData( photo );
	}
}

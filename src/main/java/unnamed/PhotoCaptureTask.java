package unnamed;

/**
 * Carga de la imagen despues de tomar snapshot.
 *
 */
class PhotoCaptureTask extends ValueRunnable {

	/**
	 * Needed to reach the loader's callback when the photo arrives.
	 */
	private final CameraController perfil;

	PhotoCaptureTask( CameraController perfil ) {
		this.perfil = perfil;
	}

	/**
	 * The value must be set to the captured byte array before run; a null value is passed through
	 * to the callback unchanged.
	 */
	public void run() {
		// Retreive captured data
		byte[] foto = (byte[]) this.getValue();

		// Send callback
		CameraController.getCallback( this.perfil ).onData( foto );
	}
}

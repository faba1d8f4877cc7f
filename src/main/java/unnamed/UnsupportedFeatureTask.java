package unnamed;

/**
 * Mensaje de error, funcion no soportada por el telefono.
 *
 */
class UnsupportedFeatureTask extends ValueRunnable {

	/**
	 * Held for the owner; this task only shows a message.
	 */
	private final CameraController controller;

	UnsupportedFeatureTask( CameraController controller ) {
		this.controller = controller;
	}

	public void run() {
		MessageDialogs.showMessage( "Oops...", "It seems your phone doesn't support this feature." );
	}
}

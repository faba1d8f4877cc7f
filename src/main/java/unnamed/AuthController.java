package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Centraliza la autenticacion (sign in, sign up, cancel).
 *
 */
public class AuthController extends Controller {

	// tareas para el event listener (callbacks)
	private boolean allowSignUp;

	/**
	 * Each handler task is built once with this controller and reused every time the sign in
	 * screen is shown.
	 */
	private ValueRunnable cancelAction = new SignInCancelTask( this );

	private ValueRunnable signInAction = new SignInTask( this );

	private ValueRunnable showSignUpAction = new ShowSignUpTask( this );

	private ValueRunnable signUpAction = new SignUpTask( this );

	// constructors

	/**
	 * constructor.
	 *
	 * @param allowSignUp
	 *            para mostrar el item "sign up" o no
	 */
	public AuthController( boolean allowSignUp ) {
		// Passed through to every SignInScreen built by showSignIn.
		this.allowSignUp = allowSignUp;
	}

	// protected

	public void run() {

		// solo si la pantalla no esta visible
		if ( !HandiviMIDlet.isShowingForm() ) {

			// marcar como visible
			HandiviMIDlet.setShowingForm( true );

			// mostrar la pantalla de sign in
			this.showSignIn( null );
		}
	}

	// private

	/**
	 * Mostrar la ventanilla de login (signin).
	 *
	 * @param phoneNr
	 *            el numero de telefono para el campo de telefono
	 */
	private void showSignIn( String phoneNr ) {

		// Crear la pantalla de login
		SignInScreen signInScreen = new SignInScreen( phoneNr, true, this.allowSignUp );

		// EVENTO 1: credenciales recibidas
		signInScreen.setHandler( 1, this.signInAction );
		// SIGNAL 3: presionar el item para ir a filiar (signup)
		signInScreen.setHandler( 3, this.showSignUpAction );
		// SIGNAL 2: presionar command Cancel
		signInScreen.setHandler( 2, this.cancelAction );

		// mostrar la pantalla de login (formulario)
		signInScreen.show();
	}

	/**
	 * Mostrar el menu de opciones.
	 */
	private void showSignUp() {

		// Event 1 runs the sign-up action, signal 2 the inherited back action.
		final SignUpForm form = new SignUpForm();
		form.setHandler( 1, this.signUpAction );
		form.setHandler( 2, returnHandler );

		// mostrar el menu
		form.show();
	}

	/**
	 * Verificar si falta el valor de sesion registrado (null).
	 */
	private boolean isUnregistered() {

		// Setting 19 being null is the only test made; any stored value, even an empty one, counts
		// as present.
		return ( null == AppSettings.getInstance()
				.getValue( (byte) 19 ) );
	}

	/**
	 * muestra el screen principal (RegistrationController)
	 */
	private void showRegistration() {
		(new RegistrationController()).run();
	}

	/**
	 * Mostrar mensaje de error de autenticacion.
	 *
	 * @param phoneNr
	 *            valor pasado a la tarea del boton del mensaje
	 */
	private void showError( String phoneNr ) {

		// The message text is fixed; phoneNr reaches only the button's task.
		AlertScreen a = new AlertScreen( "Oops...", "Authentication failed. Can you please try again?",
				(byte) 2, false );

		// Button 1 gets a task carrying phoneNr, so the value survives until the user dismisses the
		// alert.
		a.setHandler( 1, new RetrySignInTask( this, phoneNr ) );
		a.show();
	}

	/**
	 * Enviar un trabajo de red con los dos valores.
	 */
	private void sendSignIn( String phoneNr, String password ) {

		// CallBack para procesarlo
		SignInCallback callback = new SignInCallback( this, phoneNr );

		// OPCODE or action
		NetworkJob job = new NetworkJob( (byte) 4 );

		// Parameter order is phone number then password; the job with opcode 4 reads them positionally.
		job.addParam( phoneNr );
		job.addParam( password );

		// enviar el trabajo asincrono
		job.start( callback );
	}

	// accessors for the controller's tasks and callbacks

	static boolean isUnregisteredOf( AuthController c ) {
		return c.isUnregistered();
	}

	static void showRegistrationOf( AuthController c ) {
		c.showRegistration();
	}

	static void showErrorOf( AuthController c, String phoneNr ) {
		c.showError( phoneNr );
	}

	static void showSignInOf( AuthController c, String phoneNr ) {
		c.showSignIn( phoneNr );
	}

	static void showSignUpOf( AuthController c ) {
		c.showSignUp();
	}

	static void sendSignInOf( AuthController c, String phoneNr, String password ) {
		c.sendSignIn( phoneNr, password );
	}

} // end class AuthController

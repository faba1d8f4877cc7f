package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

/**
 * A screen for signing in to the application.
 *
 * User is presented with a form with phone number and password credentials, and can select to sign
 * in or sign up (if supported) from the form.
 *
 * Signing in sends event 1 with a table holding the <code>username</code> and
 * <code>password</code> entries.
 *
 * There is also a sign up item that can be activated to send signal 3. Cancelling sends
 * signal 2.
 */
public class SignInScreen extends AsyncImageScreen implements
		javax.microedition.lcdui.CommandListener, KeyHandler {

	// Fields

	// componentes del formulario
	private InputField telefono;

	private InputField contrase;

	// activacion formulario
	private Command comandoEntrada = new Command("Sign in", Command.ITEM, 0);

	// nuevo usuario
	private Command comandoFiliacion = new Command("Sign up", Command.ITEM, 0);

	// cancel (cerrar pantalla)
	private Command comandoCancelar = new Command("Cancel", Command.CANCEL, 1);

	private KeyInterceptingForm form;

	// // Item

	private IconItem filiacionItem;

	// flag para manejar el registro de cuenta
	private boolean comandoFiliar;

	// Constructors

	/**
	 * Create a new sign in screen with phone number or email address supplied.
	 *
	 * @param phoneNr
	 *            the phone number to fill in, or null for the country code
	 * @param volverEnable
	 *            para ocultar o no el comando 'Cancel'
	 * @param filiarHabilitado
	 */
	public SignInScreen( String phoneNr, boolean volverEnable,
			boolean filiarHabilitado ) {

		// Inicializar
		this.comandoFiliar = filiarHabilitado;

		// FORM
		this.form = new KeyInterceptingForm( "Handivi sign in" );

		// Country Code

		if ( phoneNr == null ) {

			// Obtener (country) desde la sesion
			phoneNr = AppSession.getInstance().getAppProperty( "X-Handivi-Country" );

			// Falls back to an empty prefix so the phone field is never created with a null value
			// when neither the caller nor the session supplies a country code.
			if ( phoneNr == null ) {
				phoneNr = "";
			}
		}

		// TELEFONO
		// String prompt, String value, int lengthLimit, int restrictions, UI ui
		this.telefono = new InputField( "Phone nr.", phoneNr, 17,
				TextField.PHONENUMBER, Constants.inputFieldStyle );
		// Both credential fields share the sign in command as their default, so the select key on
		// either one submits the form.
		this.telefono.setDefaultCommand( this.comandoEntrada );
		this.form.addItem( this.telefono );

		// PASSWORD
		this.contrase = new InputField( "Password", "", 32, TextField.PASSWORD,
				Constants.inputFieldStyle );
		this.contrase.setDefaultCommand( this.comandoEntrada );
		this.form.addItem( this.contrase );

		// IDENTIFICAR HABILITADO
		if ( filiarHabilitado == true ) {

			// ESPACIO
			this.form.addItem( new SpacerItem( 1, 1 ) );

			// Create icon item for the sign up item
			this.filiacionItem = new IconItem(
					"Sign up",
					MessageDialogs.loadResourceImage( (byte) 31 ) );
			// The sign up item only exists when sign up is enabled; the '#' shortcut in handleKey
			// checks the same flag so both paths stay consistent.
			this.filiacionItem.setDefaultCommand( this.comandoFiliacion );
			this.form.addItem( this.filiacionItem );
		}

		// COMANDOS

		// boton cancelar
		if ( volverEnable == true ) {
			// Without this command the user has no way to leave the form except signing in or
			// signing up.
			this.form.addCommand( this.comandoCancelar );
		}

		// LISTENERS

		// comandos
		this.form.setCommandListener( this );

		// teclas
		this.form.setKeyHandler( this );

		// prellenar datos de telefono si existe
		this.prefillPhone();
	}

	/**
	 * A stored value under setting 11 wins over the session header; a null from both leaves the
	 * country code prefix in place.
	 */
	private void prefillPhone() {

		// Leer datos desde almacenamiento persistente

		String phoneNr = AppSettings.getInstance()
				.getValue( (byte) 11 );

		if ( phoneNr == null ) {
			phoneNr = AppSession.getInstance().getAppProperty(
					"X-Handivi-PhoneNr" );
		}

		// prellenado de telefono
		if ( phoneNr != null ) {

			// selecciona el campo de contraseña
			this.telefono.setText( phoneNr );
			// Once the phone number is known, focus moves to the password field at index 1, so the
			// form item order above must not change.
			MessageDialogs.selectLater( this.form, 1, true );
		}

	}

	/**
	 * Show the screen on the display.
	 */
	public void show() {
		// Running is cleared before the form is shown.
		HandiviMIDlet.setRunning( false );
		HandiviMIDlet.showScreen( this.form );
	}

	/**
	 * This method is called when the user performs an action that is mapped to
	 * a command with this listener added. <p/> Handles the sign in, sign up and
	 * cancel commands.
	 */
	public void commandAction( javax.microedition.lcdui.Command command,
			javax.microedition.lcdui.Displayable displayable ) {

		// Event 1 SIGN IN
		if ( command == this.comandoEntrada ) {

			// verificar que tenga algun dato dentro del formulario
			if ( this.hasCredentials() == true ) {

				// preparar los datos del formulario
				Hashtable formularioCredenciales = new Hashtable();

				// telefono y password sin espacios al inicio y al final
				formularioCredenciales.put( "username", this.telefono.getInputText()
						.trim() );
				// Both values are trimmed here, matching hasCredentials, which rejects
				// whitespace-only input; an untrimmed password would differ from what was
				// validated.
				formularioCredenciales.put( "password", this.contrase.getInputText()
						.trim() );

				// enviar el evento
				this.sendEvent( 1, formularioCredenciales );

			} else {

				// no puede hacer login sin credenciales
				MessageDialogs.showMessage( "Error",
						"We need your account details" );
			}

		}

		// Signal 3 FILIACION
		else if ( command == this.comandoFiliacion ) {
			// Sign up is reported as a signal with no payload; the controller decides what screen
			// follows.
			this.sendSignal( 3 );

		}

		// Signal 2 CANCELAR
		else if ( command == this.comandoCancelar ) {

			// Cancel is only reachable when volverEnable was true, since the command is not added
			// otherwise.
			this.sendSignal( 2 );

		}
	}

	/**
	 * Procesar el uso de teclas en el formulario, para atajos de signals.
	 */
	public boolean handleKey( int keyCode ) {

		// tecla (#), solo si permite FILIARSE
		if ( keyCode == Canvas.KEY_POUND && this.comandoFiliar == true ) {

			// send signal
			this.sendSignal( 3 );

			// Consuming the key stops the form from also treating '#' as text input.
			return true;
		}

		// Any other key, including '#' with sign up disabled, is left to the form's default
		// handling.
		return false;
	}

	/**
	 * Check if we have enough credentials to allow signing in. Takes into
	 * account only validation at this screen : presences only.
	 *
	 * @return <code>true</code> if enough credentials are present for sign in
	 */
	private boolean hasCredentials() {

		// verificar que exista TELEFONO
		if ( this.telefono.getInputText().trim().equals( "" ) ) {
			// Checks run in field order, so an empty phone number is reported before the password
			// is looked at.
			return false;
		}

		// CREDENCIAL PASSWD
		else if ( this.contrase.getInputText().trim().equals( "" ) ) {
			return false;
		} else {
			return true;
		}
	}
}

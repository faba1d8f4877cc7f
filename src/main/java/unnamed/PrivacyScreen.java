package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Pantalla para control de privacidad.
 *
 * La pantalla provee dos items para definir el estado (publico o privado) del
 * perfil.<br>
 *
 */
public class PrivacyScreen extends AsyncImageScreen implements CommandListener {

	// -- Fields

	/**
	 * formulario de la pantalla
	 */
	private KeyInterceptingForm form;

	/**
	 * perfil a configurar
	 */
	private UserProfile profile;

	// -- commands

	/**
	 * continuar con la opcion seleccionada
	 */
	private Command continueCommand = new Command( "Continue", Command.SCREEN, 0 );

	/**
	 * tipo de privacidad info
	 */
	private Command infoCommand = new Command( "Info", Command.BACK, 1 );

	/**
	 * A privacy selection override, used instead of the focused item when set.
	 */
	private Boolean privateOverride = null;

	// -- constructors

	/**
	 * constructor.
	 *
	 * @param profile
	 *            el perfil a configurar
	 */
	public PrivacyScreen( UserProfile profile ) {

		// FORM
		this.form = new KeyInterceptingForm( "Privacy control" );

		// referencia al profile
		this.profile = profile;

		// The text sits at index 0, so the two icon items land at indexes 1 and 2, which
		// isPrivateSelected and showInfo depend on.
		this.form.addText( "How should your profile appear to other people?" );

		// PRIVADO (ind)
		IconItem privateItem = new IconItem( "Private profile",
				MessageDialogs.loadResourceImage( (byte) 25 ),
				Constants.iconItemStyle );
		// Selecting either item fires Continue, which reads the focused index to pick the privacy.
		privateItem.setDefaultCommand( this.continueCommand );
		this.form.addItem( privateItem );

		// PUBLICO (ind)
		IconItem publicItem = new IconItem( "Public profile",
				MessageDialogs.loadResourceImage( (byte) 27 ),
				Constants.iconItemStyle );
		publicItem.setDefaultCommand( this.continueCommand );
		this.form.addItem( publicItem );

		// INFO
		this.form.addCommand( this.infoCommand );

		// EVENTS
		this.form.setCommandListener( this );
		// Keys go to a separate PrivacyKeyHandler object rather than this screen.
		this.form.setKeyHandler( new PrivacyKeyHandler( this ) );
	}

	// -- Exposed

	/**
	 * Show the screen on the display.
	 */
	public void show() {
		HandiviMIDlet.setRunning( false );
		HandiviMIDlet.showScreen( this.form );
	}

	// -- CommandListener implementation

	/**
	 * Detecta el tipo de privacidad (public o private) seleccionado.
	 */
	public void commandAction( Command command, Displayable displayable ) {

		// The profile is changed in place before being sent, so the receiver of event 2 sees the
		// new privacy.
		if ( command == this.continueCommand ) {

			// aplicar la privacidad al perfil
			this.applyChoice();

			// send the event with the profile
			this.sendEvent( 2, this.profile );

		} else if ( command == this.infoCommand ) {

			this.showInfo();

		}
	}

	// -- Utilities

	private UserProfile applyChoice() {

		// resolver la privacidad del perfil
		byte privacy;

		// Private maps to 1 and public to 0.
		if ( this.isPrivateSelected() ) {

			// private
			privacy = (byte) 1;

		} else {

			// public
			privacy = (byte) 0;
		}

		// aplicarlo
		this.profile.setPrivacy( privacy );

		// devolver perfil modificado
		return this.profile;
	}

	/**
	 * An explicit override always wins over the focused item.
	 */
	private boolean isPrivateSelected() {

		// seleccion fijada de forma explicita
		if ( null != this.privateOverride ) {
			return this.privateOverride.booleanValue();
		}

		// ver por el indice seleccionado
		switch ( this.form.getSelectedIndex() ) {

			case 1:

				// primer item (private)
				return true;

			case 2:

				// segundo item (public)
				return false;

			// Focus on the text or anything else defaults to private.
			default:

				// por defecto true
				return true;
		}
	}

	/**
	 * Muestra un mensaje con informacion especifica del item.
	 */
	private void showInfo() {

		String privacyControl = null;
		String privacyDescription = null;

		// Uses the same index layout as isPrivateSelected: 1 private, 2 public.
		switch ( this.form.getSelectedIndex() ) {

			case 1:
				// PRIVADO
				privacyControl = "Private profile";
				privacyDescription =
						"A private profile means only your friends or people"
								+ " you explicitly authorize have access to you and what you share.";
				break;

			case 2:
				// PUBLICO
				privacyControl = "Public profile";
				privacyDescription =
						"A public profile means anyone can view your profile and see what you share.";
				break;

			// With focus elsewhere both strings stay null and the alert gets null title and text.
			default:
				break;
		}

		MessageDialogs.showMessage( privacyControl, privacyDescription );
	}

	static void setPrivateOverride( PrivacyScreen screen, Boolean isPrivate ) {
		screen.privateOverride = isPrivate;
	}

	static UserProfile applyChoiceOf( PrivacyScreen screen ) {
		return screen.applyChoice();
	}

	static UserProfile getProfileOf( PrivacyScreen screen ) {
		return screen.profile;
	}

	// END

}// -- PrivacyScreen

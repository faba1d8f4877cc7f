package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Phone number input screen.
 *
 * The screen provides a text field for entering the phone number.
 *
 * Pressing the BACK command sends signal 1, pressing ADD command sends event 2 with the entered
 * nr. as payload, or signal 3 if user selected the Select from Address Book item.
 *
 */
public class PhoneNumberScreen extends AsyncImageScreen
		implements CommandListener, KeyHandler {

	// fields

	private KeyInterceptingForm form;

	/**
	 * Index 0 of the form; commandAction relies on this position.
	 */
	private InputField numberField;

	/**
	 * Set only when the address book item is added, so the '#' shortcut never signals for a
	 * missing item.
	 */
	private boolean hasAddressBook = false;

	// comandos

	private Command addCommand = new Command( "Add", Command.SCREEN, 0 );

	private Command backCommand = new Command( "Back", Command.BACK, 1 );

	// constructors

	/**
	 * Create a new enter number screen.
	 */
	public PhoneNumberScreen() {

		// tipo TextField.PHONENUMBER
		this.numberField = new InputField( null, null, 32, TextField.PHONENUMBER );

		// Form
		this.form = new KeyInterceptingForm( "Insert number" );
		// Added first so it sits at index 0; with the spacer at 1 the address book item lands at
		// index 2.
		this.form.addItem( this.numberField );

		// Address book button
		if ( AppSession.getInstance().supportsPim() ) {

			// bolleano para keyHandler
			this.hasAddressBook = true;

			// SPACE
			this.form.addItem( new SpacerItem( 1, 1 ) );

			// icono
			IconItem addressBookItem = new IconItem(
					"Select from Address Book",
					MessageDialogs.loadResourceImage( (byte) 31 ) );

			// agrega el item
			this.form.addItem( addressBookItem );
		}

		// comandos
		this.form.addCommand( this.addCommand );
		// Back is mapped to signal 1 and Add to event 2 or signal 3 by the focused item.
		this.form.addCommand( this.backCommand );

		// listeners
		this.form.setCommandListener( this );
		this.form.setKeyHandler( this );
	}

	// Exposed

	public void show() {
		// Unlike the sign in screen, running is left unchanged here.
		HandiviMIDlet.showScreen( this.form );
	}

	// CommandListener implementation

	/**
	 * Este metodo es llamado cuando se selecciona un comando (este listener debe estar agregado).
	 * <br>
	 * For ADD the focused item decides between the entered number and the address book.
	 */
	public void commandAction( Command command, Displayable displayable ) {

		// usuario presiono el boton BACK
		if ( command == this.backCommand ) {
			// Back sends no payload; any entered number is dropped.
			this.sendSignal( 1 );
		}

		// EVENTO
		else if ( command == this.addCommand ) {

			// retorna el index del item seleccionado (phone, address book item)
			// -- 0 campo de numero, 2 item de address book
			int controlIndex = this.form.getSelectedIndex();

			// phone number (string)
			if ( controlIndex == 0 ) {
				// send the entered number
				this.sendEvent( 2,
						this.numberField.getInputText() );
			}

			// address book
			else if ( controlIndex == 2 ) {

				// Send the signal to pick up a number from the address book
				this.sendSignal( 3 );
			}
		}
	}

	// KeyHandler implementation

	/**
	 * Permite seleccionar desde la agenda con la tecla (#).
	 */
	public boolean handleKey( int keyCode ) {

		// tecla (#)
		if ( keyCode == Canvas.KEY_POUND ) {

			// si tiene agenda de contactos
			if ( this.hasAddressBook ) {

				// send the signal to pick up a number from the address book
				this.sendSignal( 3 );
			}

			// '#' is consumed even without an address book, so it never reaches the number field.
			return true;
		}

		// Other keys, including digits, fall through to normal text entry.
		return false;
	}

	// END

}// -- PhoneNumberScreen

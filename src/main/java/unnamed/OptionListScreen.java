package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * Pantalla que muestra la lista de opciones (comandos rapidos).
 *
 * Ejecuta la accion por teclado o seleccionando del menu.
 *
 */
public class OptionListScreen extends AsyncImageScreen
		implements
		javax.microedition.lcdui.CommandListener,
		KeyHandler {

	// -- Fields

	private KeyListenerList form;

	/**
	 * Comando para cancelar el menu
	 */
	private Command cancelCommand;

	/**
	 * Callback para llamar a la accion que ejecuta el item seleccionado del menu.
	 */
	private ActionListener callback;

	/**
	 * Valores de las teclas que estan asociadas a cada opcion del menu.
	 */
	private int[] keyCodes;

	// -- Constructors

	/**
	 * Creates a new option list with the supplied title.<br>
	 *
	 */
	public OptionListScreen( String title, boolean large,
			int[] keyCodes, String[] labels, ActionListener callback )
	{
		// valores de las teclas
		this.keyCodes = keyCodes;

		// referencia al callback (se usa en commandAction)
		this.callback = callback;

		// FORM
		if ( large ) {
			// estilo grande
			this.form = new KeyListenerList( title, 3,
					Constants.largeListStyle );
		} else {
			// estilo mediano
			this.form = new KeyListenerList( title, 3,
					Constants.mediumListStyle );
		}

		// crear una opcion por cada tecla
		for ( int i = 0; i < keyCodes.length; i++ ) {

			// STYLE
			if ( large ) {
				// keyCodes and labels are indexed together, so labels must be at least as long as
				// keyCodes; the option index later passed to onSelect is this loop index.
				this.form.addOption( labels[ i ], this.keyImage( this.keyCodes[ i ] ),
						Constants.largeOptionStyle );
			} else {
				// Keys with no mapped image give a null icon.
				this.form.addOption( labels[ i ], this.keyImage( this.keyCodes[ i ] ),
						Constants.mediumOptionStyle );
			}
		}

		// crear comandos de UI
		this.cancelCommand = new Command( "Cancel", Command.CANCEL, 1 );

		// agregar comandos a la form
		this.form.addCommand( this.cancelCommand );

		// agregar listener para los comandos agregados
		this.form.setCommandListener( this );

		// agregar key listener
		this.form.setKeyListener( this );
	}

	// -- Exposed

	public void show() {
		// Shown on top of the current screen so that screenManager.back() can dismiss it.
		HandiviMIDlet.showScreen( this.form );
	}

	// -- CommandListener implementation

	/**
	 * Procesa los comandos y ejecuta la accion asociada al item seleccionado del menu.
	 */
	public void commandAction( javax.microedition.lcdui.Command command,
			javax.microedition.lcdui.Displayable displayable ) {

		// CANCEL
		if ( command == this.cancelCommand ) {

			// cerrar la pantalla
			Controller.goBackOrHome();
		}

		// comando de seleccion
		else if ( command == ChoiceList.selectCommand ) {

			// obtener el indice del item seleccionado
			int controlIndex = this.form.getSelectedIndex();

			// descartar la pantalla
			HandiviMIDlet.screenManager.back();

			// ActionListener callback
			this.callback.onSelect( controlIndex );
		}
	}

	// KeyHandler implementation

	/**
	 * Ejecuta la accion asociada a la tecla presionada.
	 */
	public boolean handleKey( int keyCode ) {

		// test the configured key codes for item selection shortcuts
		for ( int index = 0; index < this.keyCodes.length; index++ ) {

			// test the key code
			if ( this.keyCodes[ index ] == keyCode ) {

				// descartar la pantalla
				HandiviMIDlet.screenManager.back();

				// llamar la callback con el indice de la opcion
				this.callback.onSelect( index );
				// The screen is dismissed before the callback runs, so a callback that opens a new
				// screen is not covered or popped by this one.
				return true;
			}
		}

		// las teclas numericas se consumen siempre
		switch ( keyCode ) {

			// Digits with no configured option are swallowed so they do nothing instead of
			// reaching the list.
			case Canvas.KEY_NUM0:
			case Canvas.KEY_NUM1:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM3:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM5:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM7:
			case Canvas.KEY_NUM8:
			case Canvas.KEY_NUM9:
				return true;
		}

		return false;
	}

	// Utilities

	/**
	 * Obtener la imagen asociada a la tecla presionada (para el item del menu).
	 */
	private Image keyImage( int keyCode ) {

		// index de image key
		int index = -1;

		// switch keyCode
		switch ( keyCode ) {

			// Digit keys map to consecutive image indexes: KEY_NUM0 to 21, KEY_NUM5 to 26,
			// KEY_NUM9 to 30.
			case Canvas.KEY_NUM0:
				index = 21;
				break;

			case Canvas.KEY_NUM1:
				index = 22;
				break;

			case Canvas.KEY_NUM2:
				index = 23;
				break;

			case Canvas.KEY_NUM3:
				index = 24;
				break;

			case Canvas.KEY_NUM4:
				index = 25;
				break;

			case Canvas.KEY_NUM5:
				index = 26;
				break;

			case Canvas.KEY_NUM6:
				index = 27;
				break;

			case Canvas.KEY_NUM7:
				index = 28;
				break;

			case Canvas.KEY_NUM8:
				index = 29;
				break;

			case Canvas.KEY_NUM9:
				index = 30;
				break;

			// '#' and '*' follow the digits at 31 and 32; index 31 is also the image used for the
			// sign up and address book items.
			case Canvas.KEY_POUND:
				index = 31;
				break;

			case Canvas.KEY_STAR:
				index = 32;
				break;
		}

		// end
		if ( index != -1 ) {

			return MessageDialogs.loadResourceImage( (byte) index );

		} else {

			// Unmapped keys get no image rather than a failure.
			return null;
		}
	}

	// END

}// -- OptionListScreen

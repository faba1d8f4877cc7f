package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Pantalla de actualizaciones (feed de mensajes).
 *
 * Muestra tres pestanas (Friend Updates, Inbox, Archive) con paginacion
 * mediante items "Previous" y "Next".
 *
 */
public class UpdatesScreen extends AsyncImageScreen
		implements
		javax.microedition.lcdui.CommandListener,
		TabListener,
		KeyHandler {

	// -- Fields

	/**
	 * Form donde se colocan los comandos
	 */
	private KeyFilterForm list;

	/**
	 * Comando del menu
	 */
	private Command menuCommand = new Command( "Menu", Command.BACK, 1 );

	/**
	 * Para enviar directamente desde la lista
	 */
	private Command sendCommand = new Command( "Send", Command.SCREEN, 0 );

	/**
	 * The default avatar image for incoming and outgoing items.
	 */
	private Image avatar;

	/**
	 * The default preview image (placeholder) for media items.
	 */
	private Image previewImage;

	// PAGINACION
	private boolean[] hasPrevPage = new boolean[ 3 ];

	/**
	 * One entry per tab, indexed by tab number 0 to 2, like hasPrevPage and loaded.
	 */
	private boolean[] hasNextPage = new boolean[ 3 ];

	// flag para determinar la pestana que ya fue cargada
	private boolean[] loaded = new boolean[ 3 ];

	/**
	 * index of active tab.
	 */
	public static byte currentTab = 0;

	/**
	 * byte[] avatar default
	 */
	private byte[] defaultAvatar;

	/**
	 * Contador de mensajes sin leer
	 */
	private Integer unreadCount = null;

	// -- Constructors

	/**
	 * Create a new friend updates form.
	 */
	public UpdatesScreen( byte[] defaultAvatar ) {

		// avatar por defecto para la lista
		this.defaultAvatar = defaultAvatar;

		// FORM con una imagen por pestana
		this.list = new KeyFilterForm( "Friend updates", null, 
				new Image[] {
						MessageDialogs.loadResourceImage( (byte) 16 ), // 0
						MessageDialogs.loadResourceImage( (byte) 11 ), // 1
						MessageDialogs.loadResourceImage( (byte) 13 ), // 2
				} );

		// strip menus
		this.list.addCommand( this.menuCommand );
		this.list.addCommand( this.sendCommand );

		// listener para los comandos de la barra
		this.list.setCommandListener( this );

		// listeners para las pestanas y las teclas
		this.list.setTabListener( this );
		// Select key presses go through handleKey so the Previous and Next items can be
		// intercepted.
		this.list.setKeyFilter( this );

		// AVATAR
		this.avatar = MessageDialogs.loadResourceImage( (byte) 40 );

		// Shown in media items until their thumbnail arrives.
		this.previewImage = MessageDialogs.imageFromPath( "/photopreview48.png" );
	}

	// -- Exposed

	/**
	 * Show the screen on the display.
	 */
	public void show() {
		// The tab is activated after the screen is shown.
		HandiviMIDlet.showScreen( this.list );

		// activar la pestana actual
		this.list.switchTo( currentTab );
	}

	/**
	 * RESTORE scrolling position (offset).
	 */
	public void setSelection( int index ) {

		// si tiene
		if ( this.hasPrevPage[ currentTab ] ) {

			// saltar el item "Previous"
			index += 1;
		}

		// set selected
		this.list.selectIndex( index );
	}

	/**
	 * retornar el index de la lista seleccionado.
	 */
	public int getSelection() {

		////////////////
		// GET INDEX

		int index = this.list.getSelectedIndex();

		// si tiene
		if ( this.hasPrevPage[ currentTab ] ) {

			// descontar el item "Previous"
			index -= 1;
		}

		// With a Previous item the list index is one higher than the message index; e.g. list
		// index 3 gives message 2. Selecting Previous itself gives -1.
		return index;
	}

	/**
	 * Vaciar la pestana actual y mostrar el indicador de carga.
	 */
	public void loadTab() {

		// vaciar
		this.list.clearTab( currentTab );

		///////////////////
		// LOADING INDICATOR

		LoadingIndicator loading = new LoadingIndicator(
				"Loading",
				false, -1,
				2,
				Constants.loadingStyle );

		// addLoading indicator en la pestana
		this.list.addTabItem( currentTab, loading );
	}

	/**
	 * Agregar items a la lista, por pagina (tab).
	 */
	public void onPageLoaded( MessagePage page,
			int pageNumber, boolean refreshedPage, byte tabIndex ) {

		// si ya fue cargada
		if ( !refreshedPage && this.loaded[ tabIndex ] ) {

			// A tab already filled is kept unless the page is a refresh, so switching tabs does
			// not rebuild it.
			return;
		}

		// set flag
		this.loaded[ tabIndex ] = true;

		// reset the selected tab
		this.list.clearTab( tabIndex );

		// In case any background requests are pending, cancel them
		AsyncImageScreen.clearImageQueue();

		// solo para tab Inbox
		if ( tabIndex == 1 ) {

			// contador de mensajes en la bandeja (sin leer)
			int unread = 0;

			// iterar todos los mensajes en la pagina, para contar los no leidos
			for ( int i = 0; i < page.messages.length; i++ ) {

				// verificar si ya lo leyo
				if ( page.messages[ i ].unread ) {

					// add one
					unread += 1;
				}
			}

			// set new integer
			this.unreadCount = new Integer( unread );

			// actualizar titulo
			this.updateTitle( currentTab );
		}

		// An empty page leaves the tab blank and the previous page flags unchanged.
		if ( page.messages.length > 0 ) {

			// if an earlier page exist: add "Previous" item
			if ( page.prevCursor != null ) {

				// pagina anterior
				String previousPage = String.valueOf( pageNumber - 1 );

				// The label shows the page before this one; on page 3 it reads "Previous [page
				// 2]".
				TextItem item = new TextItem( null,
						"Previous [page " + previousPage + "]",
						TextField.NUMERIC,
						Constants.linkItemStyle );

				// Added before any message so that it is always list index 0.
				this.list.addTabItem( tabIndex, item );

				// marcar como "si existe"
				this.hasPrevPage[ tabIndex ] = true;

			} else {

				// Clearing the flag matters because setSelection, getSelection and handleSelect
				// all shift indexes by it.
				this.hasPrevPage[ tabIndex ] = false;

			}

			// iterate over the messages in the page
			for ( int i = 0; i < page.messages.length; i++ ) {

				// crear item con todos los datos (uno por uno)
				this.appendMessage( page.messages[ i ], tabIndex );
			}

			///////////////////
			// NEXT PAGE

			if ( null != page.nextCursor ) {

				// siguiente pagina
				String nextPage = String.valueOf( pageNumber + 1 );

				// Added after all messages so it is always the last item in the tab, which
				// handleSelect checks.
				TextItem item = new TextItem( null,
						"Next [page " + nextPage + "]",
						TextField.NUMERIC,
						Constants.linkItemStyle );

				this.list.addTabItem( tabIndex, item );

				// marcar como "si existe"
				this.hasNextPage[ tabIndex ] = true;

			} else {

				// Without this reset a stale flag would make the last message act as Next.
				this.hasNextPage[ tabIndex ] = false;
			}

			// update ui focus, debe ser llamado despues de cargar la lista
			MessageDialogs.selectLater( this.list, ( this.hasPrevPage[ tabIndex ] ) ? 1 : 0, false );
		}

	}// -- onPageLoaded

	/***
	 * Agregar un item a la lista
	 */
	private void appendMessage( Message message, byte tabIndex ) {

		// nombre del remitente
		String name = this.senderName( message );

		// tiempo
		String tstamp = TextFormat.formatAge( message.getReceivedTime(),
				message.getSentTime() );

		// content (string)
		String content = message.getText();

		// reply to (string)
		String subject = message.getReplySender();

		// reply to value (subject)
		if ( subject != null ) {

			// Only a non-null reply sender gets the prefix; otherwise the subject stays null.
			subject = "in reply to " + subject + "";
		}

		// verificar el tipo de mensaje
		switch ( message.getFamily() ) {

			case 0:
			// Families 0 and 3 are text items; family 3 also gets the fixed icon in fillItem.
			case 3: {

				TitledItem item = new TitledItem( name,
						tstamp, subject, content, this.avatar, null );

				// cargar el icono
				this.fillItem( message, item );

				item.setDefaultCommand( this.sendCommand );

				// si esta leido o no
				if ( message.unread ) {

					// estilo sin leer
					this.list.addTabAt( tabIndex, item, Constants.unreadItemStyle );

				} else {

					// agregar
					this.list.addTabItem( tabIndex, item );
				}
			}
				// Other families are skipped and add no item, so list indexes count only families
				// 0, 1 and 3.
				break;

			case 1: {

				TitledItem item = new TitledItem( name,
						tstamp, subject, null, avatar, this.previewImage );

				// Media items queue a thumbnail load keyed by message id, in addition to the
				// avatar load from fillItem.
				AsyncImageScreen.queueImageLoad(
						this.list.getTitle(), message.getMessageId(),
						(byte) 2, 2,
						2, new ThumbCallback( this, item ) );

				this.fillItem( message, item );
				item.setDefaultCommand( this.sendCommand );

				// si tiene el flag unread
				if ( message.unread ) {

					// estilo sin leer
					this.list.addTabAt( tabIndex, item, Constants.unreadItemStyle );

				} else {

					this.list.addTabItem( tabIndex, item );
				}
			}
				break;

			default:
				break;

		}// end switch
	}

	/**
	 * Update the title with the unread message count.
	 */
	private void updateTitle( byte tabIndex ) {

		// The unread count appears only on the Inbox title, and only after the Inbox has loaded
		// once.
		String flag = "";

		if ( this.unreadCount != null ) {

			// titulo completo (con total)
			flag = "(" + this.unreadCount.intValue() + ")";
		}

		String title;

		switch ( tabIndex ) {

			case 0:
				title = "Friend Updates";
				break;

			case 1:
				title = "Inbox " + flag + "";
				break;

			case 2:
				title = "Archive";
				break;

			default:
				title = "";
				break;
		}

		this.list.setTitle( title );
	}

	// -- CommandListener implementation

	/**
	 * Procesa los eventos comandos de la App.
	 */
	public void commandAction( javax.microedition.lcdui.Command command,
			javax.microedition.lcdui.Displayable displayable ) {

		if ( command == this.sendCommand ) {

			this.sendSignal( 1 );

		} else if ( command == this.menuCommand ) {

			// signal to the controller to show the menu
			this.sendSignal( 2 );

		}
	}

	// -- TabScroller callback API

	/**
	 * When a tab gains focus.
	 */
	public boolean canMove( int x, int y ) {

		// pestana actual
		currentTab = (byte) y;

		// mostrando el titulo acorde con la pestana
		this.updateTitle( currentTab );

		// signal controller to load tab
		this.sendSignal( 6 );

		// Every tab change signals a load; onPageLoaded skips tabs already loaded unless
		// refreshed.
		return true;
	}

	public void move( int tabIndex, int sourceTab ) {
		// ignore
	}

	// -- KeyHandler implementation

	public boolean handleKey( int keyCode ) {

		// tecla de seleccion
		if ( this.list.isFallbackKey(
				keyCode,
				this.list.getGameAction( keyCode ) ) ) {

			// handle the select key press
			this.handleSelect();

			// Consumed so the list does not also act on the select key.
			return true;

		} else {

			return false;

		}

	}// -- handleKey

	/**
	 * Checks Previous first, then Next; a one-item tab with both flags treats the item as
	 * Previous.
	 */
	private void handleSelect() {

		// selected item index of the list
		int index = this.list.getSelectedIndex();

		// item "Previous"
		if ( this.hasPrevPage[ currentTab ] == true &&
				index == 0 ) {

			// signal a previous page
			this.sendSignal( 5 );

		} else if ( this.hasNextPage[ currentTab ] == true &&
				index == ( this.list.getTabSize( currentTab ) - 1 ) ) {

			// signal a next page
			this.sendSignal( 4 );
		}

		else if ( index >= 0 ) {

			// solo para tab Inbox
			if ( currentTab == 1 ) {

				// quitar la negrita del item no leido
				if ( this.list.getCurrentItem().getStyle().font.isBold() == true ) {

					// Only bold items are restyled, so an item already read keeps its style.
					this.list.getCurrentItem().applyStyle( Constants.readItemStyle );
				}
			}

			// correct index
			if ( this.hasPrevPage[ currentTab ] == true ) {

				// descontar el item "Previous"
				index -= 1;
			}

			// enviar el mensaje seleccionado
			this.sendEvent( 3, new Integer( index ) );
		}

		// A negative index with no paging item sends nothing.
		return;
	}

	private void fillItem( Message message, TitledItem item ) {

		// si es delivery
		if ( message.getFamily() == 3 ) {

			item.setIcon( MessageDialogs.loadResourceImage( (byte) 42 ) );

		} else {

			// imagen
			byte[] avatarId = defaultAvatar;

			// With a sender, the avatar is fetched by the sender's user id instead of the default
			// avatar bytes.
			if ( message.getSender() != null ) {
				avatarId = message.getSender().getId();
			}

			// cargar la imagen en segundo plano
			AsyncImageScreen.queueImageLoad(
					this.list.getTitle(), avatarId,
					(byte) 1, 1,
					1,
					new ImageFetchCallback( this, item ) );
		}
	}

	private String senderName( Message message ) {

		if ( message.getSender() != null ) {

			return message.getSender().getName();

		} else {

			// delivery message
			if ( message.getFamily() == 3 ) {

				// A sender-less family 3 message is a delivery; others without a sender are shown
				// as Sent.
				return "handivi";

			} else {

				return "Sent";
			}
		}
	}

	// API

	/**
	 * Mark one of the messages as opened.
	 */
	public void decrementUnread() {

		// unreadCount is null until the Inbox has loaded; calling this before then throws
		// NullPointerException. Nothing keeps the count from going below zero.
		int unread = this.unreadCount.intValue() - 1;

		this.unreadCount = new Integer( unread );

		// actualizar informacion en el titulo
		this.updateTitle( currentTab );
	}

} // -- UpdatesScreen

/*
 * Shows one message on a key-intercepting form whose items depend on the message family: 0 and 3
 * as text, 1 as a photo whose picture loads asynchronously. The back and options commands, the
 * left and right keys and the delete dialog turn into signals or option menus. The options menu
 * depends on whether the message is outgoing, a media family and a reply, and each variant has its
 * own handler class. Those handlers reach the form's private state and actions through the static
 * helpers at the end.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The <code>MessageForm</code> renders a specific type of a message.
 * It is used to render messages which have a specific family
 * (e.g. photo).
 *
 */

public class MessageForm extends AsyncImageScreen implements CommandListener, KeyHandler
{
    private KeyInterceptingForm screen;
    
    private boolean outgoing;
    private Message message;
    
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command optionsCommand = new Command("Options", Command.SCREEN, 0);

    public MessageForm(Message message, boolean outgoing)
    {
        this.message = message;
        this.outgoing = outgoing;
        
		// For a family outside 0, 1 and 3 the title stays empty, and the second switch adds no
		// items or commands either.
		String title = "";
        switch (this.message.getFamily())
        {
			case 0:
			case 3:
				title = "Text";
				break;
				
			case 1:
				title = "Photo";
				break;
		}

        // The form must exist before the build methods run, because they add items and commands to
        // it.
        this.screen = new KeyInterceptingForm(title);
        
        // Get the appropriate Constructor method for the message type.
        //
        switch (this.message.getFamily())
        {
            case 0:
			case 3:
                buildTextMessage();
                break;

            case 1:
                buildPhotoMessage();
                break;
        }

        this.screen.setCommandListener(this);
		this.screen.setKeyHandler(this);
    }

    private void buildTextMessage()
    {
		// Header with the sender and the time.
		//
		String[] header = {this.getSenderName(message), TextFormat.formatAge(message.getReceivedTime(), message.getSentTime())};
		// The header joins the sender name and the message age through format style 3.
		TextItem headerItem = new TextItem(null, TextFormatter.format(3, header));
		this.screen.addItem(headerItem);
        
        // The "in reply to" line appears only for replies and names the original sender.
        if (message.hasReply())
        {
            String sender = message.getReplySender();
			TextItem replyItem = new TextItem(null, "in reply to " + sender + "");
            this.screen.addItem(replyItem);
        }
		
		// empty line
		this.screen.addItem(new SpacerItem(1, 1));

		TextItem body = new TextItem(null, message.getLocalText());
		this.screen.addItem(body);
        
        // Back is always there, options only for family other than 3.
        //
		this.screen.addCommand(backCommand);
        // Family 3 messages, shown as coming from "handivi", only get Back, so no options menu can
        // open for them.
        if (this.message.getFamily() != 3)
        {
			this.screen.addCommand(optionsCommand);
        }
    }

    private void buildPhotoMessage()
    {
		// Header with the sender and the time.
		// Transfer image asynchronously.
		//
		String[] header = {this.getSenderName(message), TextFormat.formatAge(message.getReceivedTime(), message.getSentTime())};
		TextItem headerItem = new TextItem(null, TextFormatter.format(3, header));
		this.screen.addItem(headerItem);
        
        if (message.hasReply())
        {
            String sender = message.getReplySender();
			TextItem replyItem = new TextItem(null, "in reply to " + sender + "");
            this.screen.addItem(replyItem);
        }

		// The picture starts empty and the callback fills it in once the load queued for this
		// message id finishes; it is added after queuing so the order stays header, picture, body.
		ImageItem picture = new ImageItem(null, null, 16896, null, Constants.photoStyle);
        AsyncImageScreen.queueImageLoad(this.screen.getTitle(),
                                message.getMessageId(), (byte) 2, 2, 2,
                                new MessagePictureCallback(this, picture));

		this.screen.addItem(picture);

		TextItem body = new TextItem(null, message.getLocalText());
		this.screen.addItem(body);

		this.screen.addCommand(backCommand);
        if (this.message.getFamily() != 3)
        {
			this.screen.addCommand(optionsCommand);
        }
    }

    public void show()
    {
		HandiviMIDlet.showScreen(screen);
    }
    
    private void showOptionsMenu()
    {
        // Each action keeps the same key in every variant (1 Reply, 2 View original, 3 View
        // profile, 5 View fullscreen), so a missing action leaves a gap instead of renumbering the
        // others.
        OptionListScreen menu;
        if (message.isMediaFamily())
        {
            if (message.hasReply())
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM5 },
                                            new String[] {"Reply",
                                                    "View original",
                                                    "View profile",
                                                    "View fullscreen"},
                                            new ReceivedReplyPhotoOptionHandler(this));
            }
            else
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM3, Canvas.KEY_NUM5 },
                                            new String[] {"Reply",
                                                    "View profile",
                                                    "View fullscreen"},
                                            new PhotoActionHandler(this));
            }
        }
        else
        {
            if (message.hasReply())
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3 },
                                            new String[] {"Reply",
                                                    "View original",
                                                    "View profile"},
                                            new ReplyActionHandler(this));
            }
            else
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM3 },
                                            new String[] {"Reply",
                                                    "View profile"},
                                            new ReceivedTextOptionHandler(this));
            }
        }
        
        menu.show();
    }
    
    private void showReplyMenu()
	{
		// Reached through the static showReplyMenu helper, so option handlers can offer text and
		// photo replies.
		OptionListScreen menu = new OptionListScreen("Reply", true,
						new int[] { Canvas.KEY_NUM1, Canvas.KEY_NUM2 },
						new String[] { "Reply with text", "Reply with photo" },
						new ReplyMenuListener(this));
		menu.show();
	}
	
    private void showOutgoingMenu()
    {
        // Outgoing menus keep fixed keys as well: 2 View original, 5 View fullscreen, 7 Resend, 9
        // Delete.
        OptionListScreen menu;
		
        if (message.isMediaFamily())
        {
            if (message.hasReply())
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_NUM7, Canvas.KEY_NUM9 },
                                            new String[] {"View original",
                                                    "View fullscreen",
                                                    "Resend",
                                                    "Delete"},
                                            new SentReplyPhotoOptionHandler(this));
            }
            else
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM5, Canvas.KEY_NUM7, Canvas.KEY_NUM9 },
                                            new String[] {"View fullscreen",
                                                    "Resend",
                                                    "Delete"},
                                            new SentPhotoOptionHandler(this));
            }
        }
        else
        {
            if (message.hasReply())
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM2, Canvas.KEY_NUM7, Canvas.KEY_NUM9 },
                                            new String[] {"View original",
                                                    "Resend",
                                                    "Delete"},
                                            new SentReplyOptionHandler(this));
            }
            else
            {
                menu = new OptionListScreen("Options", true,
                                           new int[] { Canvas.KEY_NUM7, Canvas.KEY_NUM9 },
                                            new String[] {"Resend",
                                                    "Delete"}, new SentTextOptionHandler(this));
            }
        }
        
        menu.show();
    }
    
	private void goBack()
	{
		// Signal 6 is distinct from the Back command's signal 1, so listeners can tell the two
		// exits apart.
		sendSignal(6);
	}

	private void confirmDelete()
	{
		// Yes runs the delete task; No returns to this message.
		AlertDialog dlg = new AlertDialog("Delete item", "Are you really sure?", null, true);
		dlg.setHandler(1, new ConfirmDeleteTask(this));
		dlg.setHandler(2, new BackToMessageTask(this));
		dlg.show();
	}
    
    public void commandAction(Command cmd, Displayable sender)
    {
        if (cmd == backCommand)
        {
			sendSignal(1);
        }
        else if (cmd == optionsCommand)
        {
            // Sent and received messages offer different actions, so the direction picks the menu.
            if (outgoing)
            {
                showOutgoingMenu();
            }
            else
            {
				showOptionsMenu();
            }
        }
    }
	
    public boolean handleKey(int keyCode)
    {
        // Left and right are passed on as signals.
        //
		switch (screen.getGameAction(keyCode))
		{
			case Canvas.LEFT:
				sendSignal(7);
				return true;

			case Canvas.RIGHT:
				sendSignal(8);
				return true;
		}

		return false;
    }
    
    /**
     * The handler classes live outside this class, so these static helpers give them the message
     * and the private actions.
     */
    static Message getMessage(MessageForm form)
    {
        return form.message;
    }

    static void showReplyMenu(MessageForm form)
    {
        form.showReplyMenu();
    }

    static void confirmDelete(MessageForm form)
    {
        form.confirmDelete();
    }

    static void goBack(MessageForm form)
    {
        form.goBack();
    }

    /**
     * The photo over the whole screen; its back (or a failed load) returns to this message.
     */
    static void showFullscreen(MessageForm form)
    {
        FullscreenViewer viewer = new FullscreenViewer(form.message);
        // Handler 2 of the viewer covers both its back action and a failed load.
        viewer.setHandler(2, new BackToMessageTask(form));
        viewer.show();
    }

    // Messages without a sender are shown as coming from "handivi"
    // (family 3) or as "Sent".
    //
    private String getSenderName(Message msg)
    {
        // A message with no sender is either a family 3 notice or the user's own sent message.
        if (msg.getSender() != null)
        {
			return msg.getSender().getName();
        }
        else if (msg.getFamily() == 3)
        {
			return "handivi";
        }
		else
		{
			return "Sent";
		}
    }
}

/*
 * Builds a compose screen with a text input and an optional image, and turns its commands into
 * events for the listener. Send posts event 1 with the input text, Back posts signal 2, and
 * Replace posts event 3 with the text. The screen is built once in the constructor. show displays
 * it, focuses the input and, once clearTextOnShow has been called, empties the input.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class ComposeForm extends AsyncImageScreen implements CommandListener {
    private InputField textInput;
    private IconItem imageItem;
    private ItemForm screen;
    private boolean clearOnShow;
    private Command sendCommand;
    private Command replaceCommand;
    private Command backCommand;
    
    public ComposeForm(String name, boolean withImage) {
        clearOnShow = false;
        sendCommand = new Command("Send", Command.SCREEN, 0);
        replaceCommand = new Command("Replace", Command.SCREEN, 0);
        backCommand = new Command("Back", Command.BACK, 1);
        screen = new ItemForm(name);
        // With an image the input is labelled and holds up to 1024 characters. Without one it has
        // no label and holds up to 512. Replace is attached only to the image item.
        if(withImage) {
            imageItem = new IconItem(null, null, Styles.composeImage);
            imageItem.addCommand(replaceCommand);
            screen.addItem(imageItem);
            textInput = new InputField("Add text", null, 1024, 0);
            textInput.addCommand(sendCommand);
        } else {
            textInput = new InputField(null, null, 512, 0);
            textInput.addCommand(sendCommand);
        }
        screen.addItem(textInput);
        screen.addCommand(backCommand);
        screen.setCommandListener(this);
    }

    /**
     * Sets the picture in the image item, which exists only when the form was built with withImage
     * true.
     */
    public void setImage(Image image) {
        imageItem.setIcon(image);
    }
    
    public void setText(String text) {
        // A null text leaves the current input unchanged instead of clearing it.
        if(text != null) {
            textInput.setText(text);
        }
    }

    /**
     * Makes the next show() clear the text.
     */
    public void clearTextOnShow() {
        clearOnShow = true;
    }

    public void show() {
        HandiviMIDlet.showScreen(screen);
        screen.showItem(textInput);
        // The clear runs after the screen is shown and the input is focused.
        if(clearOnShow) {
            textInput.clearText();
        }
    }

    /* (non-Javadoc)
     * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
     */
    public void commandAction(Command command, Displayable screen) {
        if(command == sendCommand) {
            sendEvent(1, textInput.getInputText());
        } else if(command == backCommand) {
            sendSignal(2);
        } else if(command == replaceCommand) {
            sendEvent(3, textInput.getText());
        }
    }
}

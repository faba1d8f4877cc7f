/*
 * Lets the user pick who to send to. The list holds an optional [All] row, rows to select friends
 * or insert a number, a Recent header, and up to five recent contacts whose icons load in the
 * background. A pick becomes a signal, or event 5 with the chosen contact for a recent row.
 * handleKey maps keys 1 to 3 to the same signals as the first three rows and consumes the other
 * number keys.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class SendToForm extends AsyncImageScreen implements CommandListener {
    private KeyListenerList sendList;
    private Command backCommand;
    private Image sendIcon;
    private ContactInfo[] recipients;
    private boolean allowAll;
    
    
    public SendToForm(ContactInfo[] recipients, boolean allowAll) {
        this.sendList = new KeyListenerList("Send to", 3);
        this.backCommand = new Command("Back", Command.BACK, 1);
        this.recipients = recipients;
        this.allowAll = allowAll;
        this.sendIcon = MessageDialogs.loadResourceImage((byte) 40);
        if (this.allowAll) {
            this.sendList.append("[All]", MessageDialogs.loadResourceImage((byte) 22));
        } else {
            // Without [All], a blank inactive row holds index 0, so the fixed rows stay at 1 to 3
            // and recent contacts start at 4 either way.
            this.sendList.append("", null);
            RenderUtils.setActive(this.sendList.getItem(0), false);
        } 
        this.sendList.append("[Select friends]", MessageDialogs.loadResourceImage((byte) 23));
        this.sendList.append("[Insert number]", MessageDialogs.loadResourceImage((byte) 24));
        this.sendList.append("Recent", null);
        RenderUtils.setActiveAt(this.sendList, 3, false, Constants.HEADER_STYLE);
        // At most five recents are listed; each icon loads asynchronously, and its
        // SendToIconCallback is given the row index to update.
        for (int n = 0; n < 5 && n < recipients.length; n++) {
            ContactInfo contact = recipients[n];
            int idx = this.sendList.append(contact.getName(), this.sendIcon);
            AsyncImageScreen.queueImageLoad(this.sendList.getTitle(), contact.getId(), (byte) 1, 1, 1, new SendToIconCallback(this, idx));
        } 
        this.sendList.addCommand(this.backCommand);
        this.sendList.setCommandListener(this);
        this.sendList.setKeyListener(new SendToKeyHandler(this));
    }
    
    public void show() {
        HandiviMIDlet.showScreen(this.sendList);
    }
    
    public void commandAction(Command cmd, Displayable d) {
        if (cmd == this.backCommand) {
            sendSignal(1);
        } else if (cmd == ChoiceList.DEFAULT_SELECT) {
            System.err.println(this.sendList.getSelectedIndex());
            switch (this.sendList.getSelectedIndex()) {
                case 0:
                    // Row 0 does nothing when [All] is hidden, because it is then the blank row.
                    if (this.allowAll) sendSignal(3);
                    break;
                
                case 1:
                    sendSignal(2);
                    break;
                
                case 2:
                    sendSignal(4);
                    break;
                
                default:
                    // Recent rows start at index 4, so selecting row 6 sends recipients[2].
                    int n = this.sendList.getSelectedIndex() - 4;
                    sendEvent(5, this.recipients[n]);
                    break;
            } 
        } 
    }
    
    public boolean handleKey(int key) {
        switch (key) {
            // Number keys without a shortcut are consumed so they do nothing; key 1 is consumed
            // even when [All] is hidden.
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                return true;
            
            case Canvas.KEY_NUM1:
                if (this.allowAll) sendSignal(3); 
                return true;
            
            case Canvas.KEY_NUM2:
                sendSignal(2);
                return true;
            
            case Canvas.KEY_NUM3:
                sendSignal(4);
                return true;
        } 
        return false;
    }
    
    
    static KeyListenerList getSendList(SendToForm form) {
        return form.sendList;
    }
}

/*
 * Builds a form for a user whose profile is private. The form holds a title item whose image loads
 * asynchronously, two explanatory texts and the commands. The Add command appears only when
 * allowed. Back is sent on as signal 1 and Add as signal 2, and show puts the form on screen.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class PrivateProfileForm extends AsyncImageScreen implements CommandListener
{
    private ItemForm form;
    private UserProfile profile;
    private Command addCommand = new Command("Add", Command.SCREEN, 0);
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private boolean allowAdd;

    public PrivateProfileForm(UserProfile profile, boolean allowAdd)
    {
        super();
        this.profile = profile;
        this.allowAdd = allowAdd;
        this.form = new ItemForm(profile.getName());
        ImageItem titleItem = new ImageItem(this.profile.getName(), null, 16384, null);
        this.form.addItem(titleItem);
        // The loaded image is handed to the TitleImageCallback, which holds the title item so it
        // can update it later.
        queueImageLoad(this.form.getTitle(), profile.getUserId(), (byte)1, 2, 2, new TitleImageCallback(this, titleItem));
        this.form.addItem(new SpacerItem(1, 1));
        TextItem notice = new TextItem(null, "This user's profile is private.");
        this.form.addItem(notice);
        String name = profile.getName();
        TextItem recommendation = new TextItem(null,
                "If you know " + name +
                ", add him to your friends list (we will ask for his permission though).");
        this.form.addItem(recommendation);
        // Without allowAdd, the Add command is never added, and commandAction checks the flag
        // again.
        if (this.allowAdd)
            this.form.addCommand(this.addCommand);
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
    }

    public void show()
    {
        HandiviMIDlet.showScreen(this.form);
    }

    public void commandAction(Command cmd, Displayable d)
    {
        if (cmd == this.backCommand)
            this.sendSignal(1);
        else if (cmd == this.addCommand && this.allowAdd)
            this.sendSignal(2);
    }

}

/*
 * Shows and edits the user's account in a three-tab form: profile fields on tab 0, a password
 * change on tab 1, and premium details or a subscription pitch on tab 2. Only the tab being
 * entered is built: canMove clears the tab being left and rebuilds the target. Commands become
 * signals or events for the owner. On tab 0, Save sends the updated profile; on tab 1, it sends
 * the three password strings. Selecting the gender or privacy row opens a choice dialog wired to
 * prebuilt handler tasks.
 */
package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public class AccountForm extends AsyncImageScreen implements CommandListener, TabListener, KeyHandler {
    private KeyFilterForm form;
    private InputField nameField;
    private IconItem photoItem;
    private DateInputItem birthdateField;
    private TextItem genderField;
    private TextItem privacyField;
    private InputField bioField;
    private InputField oldPasswordField;
    private InputField newPasswordField;
    private InputField confirmPasswordField;
    /**
     * The profile being edited; saveFields copies the tab 0 inputs into it before it goes out with
     * event 2, and onPhotoSelected stores new photo data in it.
     */
    private UserProfile profile;
    private Command backCommand = new Command("Back", Command.BACK, 1);
    /**
     * Save is attached as an item command to every editable item on tabs 0 and 1, so pressing it
     * from any of them reaches commandAction.
     */
    private Command saveCommand = new Command("Save", Command.ITEM, 0);
    private Command captureCommand = new Command("Capture", Command.ITEM, 0);
    private Command backupCommand = new Command("Backup", Command.ITEM, 0);
    private Command restoreCommand = new Command("Restore", Command.ITEM, 0);
    /**
     * Dialog handler tasks are created once, each holding this form, and reused for every gender
     * or privacy dialog opened later.
     */
    private ValueRunnable genderCancelTask = new GenderCancelTask(this);
    private ValueRunnable genderSelectTask = new GenderSelectTask(this);
    private ValueRunnable privacyCancelTask = new PrivacyCancelTask(this);
    private ValueRunnable privacySelectTask = new PrivacySelectTask(this);

    
    public AccountForm(UserProfile profile) {
        this.profile = profile;
        // Three resource images are passed in here; the build methods below fill tabs 0, 1 and 2.
        this.form = new KeyFilterForm("My account", null, new Image[] { MessageDialogs.loadResourceImage((byte) 14), MessageDialogs.loadResourceImage((byte) 12), MessageDialogs.loadResourceImage((byte) 17) });
        this.form.addCommand(this.backCommand);
        this.form.setCommandListener(this);
        this.form.setTabListener(this);
        this.form.setKeyFilter(this);
        // Tab 0 is built at once, and since buildAccountForm ends with show, constructing the form
        // also displays it; the other tabs wait for canMove.
        buildAccountForm();
    }
    
    
    public void show() {
        HandiviMIDlet.showScreen(this.form);
    }
    
    
    /**
     * Items are added to tab 0 in display order, and handleKey relies on those positions: gender
     * sits at index 3 and the privacy item at index 5.
     */
    private void buildAccountForm() {
        this.form.setTitle("My account");
        
        this.photoItem = new IconItem("Your photo", MessageDialogs.imageFromPath("/photopreview48.png"), Constants.VALUE_STYLE);
        this.photoItem.addItemCommand(this.captureCommand);        
        // The photo item first shows a bundled preview; AccountPhotoIconCallback swaps in the real image
        // once it loads.
        AsyncImageScreen.queueImageLoad(this.form.getTitle(), this.profile.getUserId(), (byte) 1, 2, 2, new AccountPhotoIconCallback(this));
        this.form.addItem(0, this.photoItem);
        
        this.nameField = new InputField("Name", this.profile.getName(), 64, 0);
        this.nameField.addItemCommand(this.saveCommand);
        this.form.addItem(0, this.nameField);
        
        this.birthdateField = new DateInputItem("Birthdate", 1);
        this.birthdateField.setDate(this.profile.getBirthdate());
        this.birthdateField.addItemCommand(this.saveCommand);
        this.form.addItem(0, this.birthdateField);
        
        this.genderField = new TextItem("Gender", this.profile.getGenderLabel(), 2, Constants.VALUE_STYLE);
        this.genderField.addItemCommand(this.saveCommand);
        this.form.addItem(0, this.genderField);
        
        this.bioField = new InputField("Bio", this.profile.getBio(), 200, 0);
        this.bioField.addItemCommand(this.saveCommand);
        this.form.addItem(0, this.bioField);
        
        this.privacyField = new TextItem("You want a:", this.profile.getPrivacyLabel(), 2, Constants.VALUE_STYLE);
        this.form.addItem(0, this.privacyField);
        this.privacyField.addItemCommand(this.saveCommand);
        
        // show runs on every rebuild of tab 0, including from canMove, so returning to this tab
        // displays the form again.
        show();
    }
    
    
    /**
     * The password fields are new and empty on each visit, because canMove cleared the tab; their
     * texts are read only when Save is pressed while tab 1 is active.
     */
    private void buildPasswordForm() {
        this.form.setTitle("Change password");
        
        this.oldPasswordField = new InputField("Old password", null, 24, TextField.PASSWORD);        
        this.oldPasswordField.addItemCommand(this.saveCommand);        
        this.form.addItem(1, this.oldPasswordField);
        
        this.newPasswordField = new InputField("New password", null, 24, TextField.PASSWORD);        
        this.newPasswordField.addItemCommand(this.saveCommand);        
        this.form.addItem(1, this.newPasswordField);
        
        this.confirmPasswordField = new InputField("Confirm password", null, 24, TextField.PASSWORD);
        this.confirmPasswordField.addItemCommand(this.saveCommand);
        this.form.addItem(1, this.confirmPasswordField);
        
        show();
    }
    

    /**
     * Used for tab 2 only when HandiviMIDlet.isLoggedIn() is true. It lists expiry, credit balance
     * and, if known, the age of the last backup, then the backup and restore links.
     */
    private void buildPremiumForm() {
        this.form.setTitle("Premium");
        this.form.addStyledItem(2, new TextItem("Your premium account expires in", this.profile.premiumExpireDate), Constants.VALUE_STYLE);
        this.form.addStyledItem(2, new TextItem("Your credit balance is", String.valueOf(this.profile.creditBalance)), Constants.VALUE_STYLE);
        // Setting 20 holds the last address book backup (server time, ms; 0 for none).
        String lastBackup = AppSettings.getInstance().get((byte) 20);
        // The setting is absent or "0" when no backup was made; otherwise both the current time
        // and the stored time are divided down to seconds before formatting, e.g. a stored 1500000
        // becomes 1500.
        if (lastBackup != null && !lastBackup.equals("0")) {
            this.form.addStyledItem(2, new TextItem("Your last address book backup was", TextFormat.formatAge(System.currentTimeMillis() / 1000, Long.parseLong(lastBackup) / 1000)), Constants.VALUE_STYLE);
        }
        // Spacer separates the status lines from the two link items.
        this.form.addItem(2, new SpacerItem(1, 1));
        
        IconItem backupLink = new IconItem("Backup address book", MessageDialogs.loadResourceImage((byte) 1), Constants.LINK_STYLE);
        this.form.addItem(2, backupLink);
        backupLink.addItemCommand(this.backupCommand);
        
        IconItem restoreLink = new IconItem("Restore address book", MessageDialogs.loadResourceImage((byte) 2), Constants.LINK_STYLE);
        this.form.addItem(2, restoreLink);
        restoreLink.addItemCommand(this.restoreCommand);
    }
    

    /**
     * Static text only, with no item commands; shown on tab 2 when the user is not logged in.
     */
    private void buildPremiumPromo() {
        this.form.setTitle("Premium");
        this.form.addItem(2, new TextItem(null, "Make the most of your mobile:") );
        this.form.addItem(2, new TextItem(null, " * unlimited space for your photos") );
        this.form.addItem(2, new TextItem(null, " * backup your contacts") );
        this.form.addItem(2, new TextItem(null, " * ability to see beautiful high-resolution photos") );
        this.form.addItem(2, new TextItem(null, " * 50 monthly credits that allow you to send messages to regular phones") );
        this.form.addItem(2, new SpacerItem(1, 1));
        this.form.addStyledItem(2, new TextItem(null, "Subscribe now using our website premium-site.example", 2), Constants.NOTE_STYLE);
    }
    
    
    /**
     * Back, Capture, Backup and Restore map to signals 1, 3, 5 and 6; Save maps to event 2 or 4
     * depending on the active tab.
     */
    public void commandAction(Command cmd, Displayable d) {
        if (cmd == this.backCommand) {
            sendSignal(1);
        } else if (cmd == this.saveCommand) {
            // Any tab other than 0 is treated as the password tab; tab 2 items carry only the
            // backup and restore commands, so Save never arrives from there.
            if (this.form.getActiveTab() == 0) {
                // saveFields must run first so the profile sent carries the edited name, birthdate
                // and bio; gender and privacy are not copied here.
                saveFields();
                sendEvent(2, this.profile);
            } else {
                // The three trimmed strings go out in old, new, confirm order; no comparison of
                // new and confirm happens in this class.
                sendEvent(4, new String[] { this.oldPasswordField.getInputText().trim(), this.newPasswordField.getInputText().trim(), this.confirmPasswordField.getInputText().trim() }); } 
        } else if (cmd == this.captureCommand) {
            sendSignal(3);
        } else if (cmd == this.backupCommand) {
            sendSignal(5);
        } else if (cmd == this.restoreCommand) {
            sendSignal(6);
        } 
    }
    
    
    /**
     * Stores the raw bytes on the profile and shows a copy scaled to 48 by 48 in the photo item.
     */
    public void onPhotoSelected(byte[] data) {
        this.profile.setMugshot(data);
        this.photoItem.setIcon((Image) AppSession.getInstance().scaleImage(MessageDialogs.imageFromBytes(data), 48, 48));
    }
    
    
    private void saveFields() {
        this.profile.setName(this.nameField.getText());
        this.profile.setBirthdate(this.birthdateField.getDate());
        this.profile.setBio(this.bioField.getText());
    }
    

    /**
     * Always allows the move. The tab being left is cleared first, so each visit rebuilds its
     * items from the profile, and edits not yet saved into the profile are lost.
     */
    public boolean canMove(int fromTab, int toTab) {
        this.form.clearTab(fromTab);
        
        switch (toTab) {
            case 0:
                buildAccountForm();
                break;

            case 1:
                buildPasswordForm();
                break;
            
            case 2:
                // A logged-in user sees premium details; anyone else sees the promotional text.
                if (HandiviMIDlet.isLoggedIn()) {
                    buildPremiumForm();
                    break;
                } 
                buildPremiumPromo();
                break;
        }
        return true;
    }

    
    public void move(int x, int y) { }

    
    /**
     * Only a select key on tab 0 is taken, and only while focus is on the gender row (3) or the
     * privacy row (5); returning false leaves every other key to the form.
     */
    public boolean handleKey(int key) {
        if (this.form.isSelectKey(key, this.form.getGameAction(key))) {
            if (this.form.getActiveTab() == 0 && this.form.getFocusedIndex() == 3) {
                int value;
                // Maps the stored gender to the dialog's option index: 1 preselects Male (1), 0
                // preselects Female (2), and any other value preselects Prefer not to say (0).
                switch (this.profile.getGender()) {
                    default:
                        value = 0;
                        break;
                        
                    case 1:
                        value = 1;
                        break;
                        
                    case 0:
                        value = 2;
                        break;
                }
                ChoiceDialog genderDialog = new ChoiceDialog("Gender", "Gender", new String[] { "Prefer not to say", "Male", "Female" }, value);
                
                // Handler id 2 gets the cancel task and id 1 the select task; the privacy dialog
                // below uses the same ids.
                genderDialog.setHandler(2, this.genderCancelTask);
                genderDialog.setHandler(1, this.genderSelectTask);
                genderDialog.show();
                return true;
            } 
            // Index 5 is the privacy item.
            if (this.form.getActiveTab() == 0 && this.form.getFocusedIndex() == 5) {
                // Privacy value 1 preselects Private profile (0); any other value preselects
                // Public profile (1).
                int value = (this.profile.getPrivacy() == 1) ? 0 : 1;
                ChoiceDialog privacyDialog = new ChoiceDialog("Privacy", "A private profile means only your friends or people you explicitly authorize have access to you and what you share.\nA public profile means anyone can view your profile and see what you share.", new String[] { "Private profile", "Public profile" }, value);
                
                privacyDialog.setHandler(2, this.privacyCancelTask);
                privacyDialog.setHandler(1, this.privacySelectTask);
                privacyDialog.show();
                return true;
            } 
        } 
        return false;
    }
    
    
    /**
     * These package-level static accessors expose the form's private fields to other classes in
     * this package.
     */
    static IconItem getPhotoItem(AccountForm form) {
        return form.photoItem;
    }
    
    
    static UserProfile getProfile(AccountForm form) {
        return form.profile;
    }
    
    
    static TextItem getGenderField(AccountForm form) {
        return form.genderField;
    }
    
    
    static TextItem getPrivacyField(AccountForm form) {
        return form.privacyField;
    }
}

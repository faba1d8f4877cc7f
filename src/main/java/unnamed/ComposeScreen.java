/*
 * Builds a compose form addressed either to a reply source or to a recipient, optionally carrying
 * photo bytes. With a photo, run first queues network job 19 to scale the image and hands the
 * result to PhotoLoadedListener; without one it shows the form at once. Sending queues job 21,
 * whose four params follow the order NetworkJob.sendMessage reads. The static accessors let the
 * command and listener classes read and update the screen's text, image and targets.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ComposeScreen extends Controller {
    private ComposeForm form;
    /**
     * Message body; filled from a constructor or later through setText, and read by submitSend
     * when the job is built.
     */
    private String text;
    
    private byte[] imageData = null;
    private Message replySource = null;
    private ContactInfo recipient = null;
    
    private ValueRunnable sendCommand = new SendButtonCommand(this);
    private ValueRunnable replacePhotoCommand = new ReplacePhotoCommand(this);
    private ValueRunnable showComposeCommand = new ShowComposeCommand(this);

    public ComposeScreen() {
	this.buildForm();
    }
    
    public ComposeScreen(ContactInfo recipient) {
	this.recipient = recipient;
	this.buildForm();
    }
    
    /**
     * Every constructor assigns its fields before calling buildForm, because the label and the
     * prefilled text are computed from them.
     */
    public ComposeScreen(ContactInfo recipient, byte[] content, String text) { 
	this.recipient = recipient;
	this.imageData = content;
	this.text = text;
	this.buildForm();
    }
    
    public ComposeScreen(Message parentMessage) {
	this.replySource = parentMessage;
	this.buildForm();
    }
    
    public ComposeScreen(Message parentMessage, byte[] content, String text) {
	this.replySource = parentMessage;
	this.imageData = content;
	this.text = text;
	this.buildForm();
    }
    
    /**
     * A reply label replaces the default whenever a sender name is known. replySource takes
     * precedence over recipient.
     */
    private void buildForm() {        
	String label = "Send text";
        
	String senderName = null;
	
	if (replySource != null) {
	    // getSender is dereferenced without a check, so a reply source must carry a sender.
	    senderName = replySource.getSender().getName();
	} else if (recipient != null) {
	    senderName = recipient.getName();
	}
	
        // The boolean passed to ComposeForm is true exactly when photo bytes are attached.
        // Example: with a photo and sender name N the label is "Reply to: N" with true; with a
        // photo and no name it is "Add text" with true; with neither it is "Send text" with false.
        if (imageData == null) {
	    if (senderName != null) {
		label = new StringBuffer().append("Reply to: ").append(senderName).append("").toString();
		form = new ComposeForm(label, false);
	    } else {
		form = new ComposeForm(label, false);
	    }
        } else {
	    label = "Add text";
	    
	    if (senderName != null) {
		label = new StringBuffer().append("Reply to: ").append(senderName).append("").toString();
		form = new ComposeForm(label, true);
	    } else {
		form = new ComposeForm(label, true);
	    }
        }
        
        // Prefills the input with any text already supplied.
        if (text != null) {
	    this.form.setText(text);
	}
        
        // Handler slots: 1 sends, 2 uses the inherited returnHandler, 3 replaces the photo.
        form.setHandler(1, sendCommand);
        form.setHandler(2, returnHandler);
        form.setHandler(3, replacePhotoCommand);
    }
    
    public void run() {
        if (imageData != null) {
            Image image = MessageDialogs.imageFromBytes(imageData);
            
            int width = image.getWidth();
            int resizeWidth = width;
            
            int height = image.getHeight();
            int resizeHeight = height;
            
            int[] screenSize = AppSession.getSession().getScreenSize();
            
            // Bounds are 80% of screen width and 50% of screen height, rounded up; on a 240x320
            // screen that gives 192x160.
            int maxWidth = (int) Math.ceil(screenSize[0] * 0.8);
            int maxHeight = (int) Math.ceil(screenSize[1] * 0.5);
            
            // Width is clamped first and height scaled to keep the ratio, then height is clamped
            // against the already scaled size. Example with 192x160 bounds: a 300x600 image
            // becomes 192x384, then 80x160; a 400x300 image becomes 192x144 and stops there.
            // Integer division truncates.
            if (resizeWidth > maxWidth) {
                resizeWidth = maxWidth;
                resizeHeight = (resizeWidth * height) / width;
                width = resizeWidth;
                height = resizeHeight;
            }
            
            if (resizeHeight > maxHeight) {
                resizeHeight = maxHeight;
                resizeWidth = (resizeHeight * width) / height;
            }
            
            PhotoLoadedListener callback = new PhotoLoadedListener(this);
            NetworkJob job = new NetworkJob((byte) 19);
            
            // Params follow what NetworkJob.resizeImage reads: the decoded Image in slot 0, then
            // target width and height as Integers.
            job.addParam(MessageDialogs.imageFromBytes(imageData));
            job.addParam(new Integer(resizeWidth));
            job.addParam(new Integer(resizeHeight));
            
            job.start(callback);
        } else {
        	this.form.clearTextOnShow();
            this.form.show();
        }
    }
    
    private void submitSend() {
        SendMessageListener callback = new SendMessageListener(this);
        NetworkJob job = new NetworkJob((byte) 21);
        
        if (replySource == null) {
            job.addParam(new ContactInfo[] { recipient });
            job.addParam(text);
            job.addParam(imageData);
            job.addParam((Object) null);
        } else {
            // Only when the parent message sits in folder 1 is its sender the recipient; otherwise
            // the recipient array is empty and the parent message id in slot 3 carries the reply.
            if (replySource.getFolder() == 1) {
                job.addParam(new ContactInfo[] { replySource.getSender() });
            } else {
                job.addParam(new ContactInfo[0]);
            }
            
            job.addParam(text);
            job.addParam(imageData);
            job.addParam(replySource.getMessageId());
        }
        
        job.start(callback);
    }
    
    private boolean hasImage() {
        if (imageData != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Package-level accessors give the command and listener classes access to this screen's
     * private state.
     */
    static ComposeForm getForm(ComposeScreen screen) {
        return screen.form;
    }

    /**
     * Stores the text and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    static String setText(ComposeScreen screen, String text) {
        screen.text = text;
        return text;
    }

    static boolean hasAttachedImage(ComposeScreen screen) {
        return screen.hasImage();
    }

    static String getText(ComposeScreen screen) {
        return screen.text;
    }

    static Message getReplySource(ComposeScreen screen) {
        return screen.replySource;
    }

    static ContactInfo getRecipient(ComposeScreen screen) {
        return screen.recipient;
    }

    static void triggerSend(ComposeScreen screen) {
        screen.submitSend();
    }

    static byte[] getImageData(ComposeScreen screen) {
        return screen.imageData;
    }

    static ValueRunnable getShowComposeCommand(ComposeScreen screen) {
        return screen.showComposeCommand;
    }

    static ValueRunnable getReturnHandler(ComposeScreen screen) {
        return screen.returnHandler;
    }
}

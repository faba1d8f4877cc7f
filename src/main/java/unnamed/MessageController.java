package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Shows one message in a MessageForm. A message known only by its header is loaded first (job
 * 18). Callback 1 steps to the next message of the page, callback 2 to the previous one.
 */
public class MessageController extends Controller {
    private Message message;
    private boolean outgoing;
    private MessageForm form;
    private MessageNavigator next;
    private MessageNavigator previous;

    private ValueRunnable replyHandler = new ReplyChoiceCommand(this);
    private ValueRunnable originalHandler = new OpenOriginalCommand(this);
    private ValueRunnable profileHandler = new OpenProfileCommand(this);
    private ValueRunnable deleteHandler = new DeleteMessageCommand(this);
    private ValueRunnable backToMessageHandler = new ReturnToMessageTask(this);
    private ValueRunnable previousHandler = new PreviousMessageCommand(this);
    private ValueRunnable nextHandler = new NextMessageCommand(this);
    private ValueRunnable errorHandler = new ErrorCommand(this);

    /**
     * outgoing forces the sent layout. isOutgoing also counts a message with no sender as
     * outgoing.
     */
    public MessageController(Message message, boolean outgoing) {
        this.message = message;
        this.outgoing = outgoing;
    }

    /**
     * Ids other than 1 and 2 are ignored. A null navigator makes that direction do nothing.
     */
    public void setCallback(byte id, MessageNavigator navigator) {
        if (id == 1) {
            next = navigator;
        } else if (id == 2) {
            previous = navigator;
        }
    }

    /**
     * Both paths end in MessageLoadedListener.onSuccess. A local message calls it directly, on
     * this thread, with a null result.
     */
    public void run() {
        MessageLoadedListener listener = new MessageLoadedListener(this);
        if (message.isRemoteOnly()) {
            NetworkJob job = new NetworkJob((byte) 18);
            job.addParam(message);
            job.start(listener);
        } else {
            listener.onSuccess(null);
        }
    }

    static Message getMessage(MessageController c) {
        return c.message;
    }

    /**
     * Outgoing: so marked by the opener, or, once loaded, a message with no sender (the user's
     * own, shown as "Sent"), such as the original a reply answers.
     */
    static boolean isOutgoing(MessageController c) {
        return c.outgoing || c.message.getSender() == null;
    }

    static void setForm(MessageController c, MessageForm form) {
        c.form = form;
    }

    static MessageForm getForm(MessageController c) {
        return c.form;
    }

    static ValueRunnable getReturnHandler(MessageController c) {
        return c.returnHandler;
    }

    static ValueRunnable getReplyHandler(MessageController c) {
        return c.replyHandler;
    }

    static ValueRunnable getOriginalHandler(MessageController c) {
        return c.originalHandler;
    }

    static ValueRunnable getProfileHandler(MessageController c) {
        return c.profileHandler;
    }

    static ValueRunnable getDeleteHandler(MessageController c) {
        return c.deleteHandler;
    }

    static ValueRunnable getBackToMessageHandler(MessageController c) {
        return c.backToMessageHandler;
    }

    static ValueRunnable getPreviousHandler(MessageController c) {
        return c.previousHandler;
    }

    static ValueRunnable getNextHandler(MessageController c) {
        return c.nextHandler;
    }

    static ValueRunnable getErrorHandler(MessageController c) {
        return c.errorHandler;
    }

    /**
     * Back in the foreground on this message's form, on top of the history.
     */
    static void showForm(MessageController c) {
        HandiviMIDlet.setRunning(true);
        c.form.show();
    }

    /**
     * Opens the next message of the page; nothing at the last one.
     */
    static void showNext(MessageController c) {
        if (c.next != null) {
            // The message stepped away from leaves the history (it stays on screen until the next
            // one shows), so Back returns to the list; at the end of the page it stays.
            HandiviMIDlet.screenManager.pop(null);
            // false means no message followed, so this form, already popped from the history, is
            // shown again.
            if (!c.next.navigate()) {
                c.form.show();
            }
        }
    }

    /**
     * Opens the previous message of the page; nothing at the first one.
     */
    static void showPrevious(MessageController c) {
        if (c.previous != null) {
            // Same order as showNext: pop first, then show this form again if there is no previous
            // message.
            HandiviMIDlet.screenManager.pop(null);
            if (!c.previous.navigate()) {
                c.form.show();
            }
        }
    }
}

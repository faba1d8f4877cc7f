package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Handles a chosen search option: it goes back one screen, then runs the add-friend search with
 * that option as its input.
 */
class PickFriendNumberTask extends ValueRunnable
{
    private final String[] options;
    private final PickedNameCommand onwer;

    PickFriendNumberTask(PickedNameCommand owner, String[] options)
    {
        this.onwer = owner;
        this.options = options;
    }

    public void run()
    {
        // The value is the index of the chosen option in options.
        int row = ((Integer)this.getValue()).intValue();
        HandiviMIDlet.screenManager.back();
        AddFriendFlow.getLookupCommand(PickedNameCommand.getFlow(this.onwer)).setValue(this.options[row]);
        AddFriendFlow.getLookupCommand(PickedNameCommand.getFlow(this.onwer)).run();
    }
}

package unnamed;

import com.zaltarel.handivi.HandiviMIDlet;

/**
 * Handles the number chosen for a contact with several: it goes back one screen, then runs the
 * add-friend lookup with that number as its input.
 */
class PickFriendNumberTask extends ValueRunnable
{
    /**
     * Indexed by the chosen row; a row outside it throws.
     */
    private final String[] numbers;
    private final PickedNameCommand owner;

    PickFriendNumberTask(PickedNameCommand owner, String[] numbers)
    {
        this.owner = owner;
        this.numbers = numbers;
    }

    public void run()
    {
        // The value is the index of the chosen number in numbers.
        int row = ((Integer)this.getValue()).intValue();
        // The screen goes back before the lookup command is given its value and run.
        HandiviMIDlet.screenManager.back();
        AddFriendFlow.getLookupCommand(PickedNameCommand.getFlow(this.owner)).setValue(this.numbers[row]);
        AddFriendFlow.getLookupCommand(PickedNameCommand.getFlow(this.owner)).run();
    }
}

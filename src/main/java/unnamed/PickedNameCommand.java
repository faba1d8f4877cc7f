package unnamed;

/**
 * Takes the name picked in the address book: its only number is looked up at once; with several
 * numbers the user chooses one first (PickFriendNumberTask).
 */
class PickedNameCommand extends ValueRunnable {
    private final AddFriendFlow flow;

    PickedNameCommand(AddFriendFlow flow) {
        this.flow = flow;
    }

    public void run() {
        String name = (String) getValue();
        // The name is expected to be in the map; a missing name gives null and throws on
        // numbers.length.
        String[] numbers = (String[]) AddFriendFlow.getNumbersByName(flow).get(name);
        if (numbers.length == 0) {
            MessageDialogs.showMessage("Oops...", name + " has no phone number");
        } else if (numbers.length == 1) {
            AddFriendFlow.getLookupCommand(flow).setValue(numbers[0]);
            AddFriendFlow.getLookupCommand(flow).run();
        } else {
            ChoiceDialog dialog = new ChoiceDialog(name, "Choose a number", numbers, 0);
            // Handler 1 receives the chosen index; handler 2 goes back through the flow's back
            // command.
            dialog.setHandler(1, new PickFriendNumberTask(this, numbers));
            dialog.setHandler(2, AddFriendFlow.getBackCommand(flow));
            dialog.show();
        }
    }

    static AddFriendFlow getFlow(PickedNameCommand command) {
        return command.flow;
    }
}

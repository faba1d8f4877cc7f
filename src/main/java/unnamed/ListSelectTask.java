package unnamed;

class ListSelectTask extends EventHandler {
    private final String[] items;
    private final OptionListScreen owner;
    
    ListSelectTask(OptionListScreen owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }
    
    public void run() {
        // getValue is expected to hold the selected index as an Integer; an index outside items
        // throws.
        int selection = ((Integer) getValue()).intValue();
        
        // Puts the chosen item into the sync task's text input, then runs that input.
        FriendSyncTask.getTextInput(OptionListScreen.getSyncTask(owner)).setText(items[selection]);
        FriendSyncTask.getTextInput(OptionListScreen.getSyncTask(owner)).run();
    }
}

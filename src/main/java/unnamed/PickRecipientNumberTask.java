package unnamed;

class PickRecipientNumberTask extends ValueRunnable {
    private final String[] items;
    private final SyncDeniedHandler owner;
    
    PickRecipientNumberTask(SyncDeniedHandler owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }
    
    public void run() {
        // getValue is expected to hold the selected index as an Integer; an index outside items
        // throws.
        int selection = ((Integer) getValue()).intValue();
        
        // Puts the chosen item into the sync task's text input, then runs that input.
        SendToFlow.getAddNumberCommand(SyncDeniedHandler.getSyncTask(owner)).setValue(items[selection]);
        SendToFlow.getAddNumberCommand(SyncDeniedHandler.getSyncTask(owner)).run();
    }
}

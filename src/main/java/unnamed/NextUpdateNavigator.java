/*
 * Moves to the next message in the current Updates tab. It returns false at the last message.
 * Otherwise it advances the owner's index, moves the screen selection there and opens that
 * message.
 */
package unnamed;

class NextUpdateNavigator implements MessageNavigator {
    private final HomeController owner;

    NextUpdateNavigator(HomeController owner) {
        this.owner = owner;
    }

    @Override
    public boolean navigate() {
        MessagePage page = HomeController.getPages(this.owner)[UpdatesScreen.currentTab];
        // With 5 messages, index 4 is the last one, so navigation stops there.
        if (HomeController.getCurrentIndex(this.owner) >= page.messages.length - 1) {
            return false;
        }
        HomeController.incrementIndex(this.owner);
        HomeController.getScreen(this.owner).setSelection(HomeController.getCurrentIndex(this.owner));
        HomeController.openMessage(this.owner, page.messages[HomeController.getCurrentIndex(this.owner)]).run();
        return true;
    }
}

/*
 * Moves to the previous message in the current Updates tab. It returns false at index 0. Otherwise
 * it lowers the owner's index by one, moves the screen selection there and opens that message.
 */
package unnamed;

class PreviousUpdateNavigator implements MessageNavigator {
    private final HomeController owner;

    PreviousUpdateNavigator(HomeController owner) {
        this.owner = owner;
    }

    @Override
    public boolean navigate() {
        MessagePage page = HomeController.getPages(this.owner)[UpdatesScreen.currentTab];
        // The page is read before this check but used only after the index has been lowered.
        if (HomeController.getCurrentIndex(this.owner) <= 0) {
            return false;
        }
        HomeController.decrementIndex(this.owner);
        HomeController.getScreen(this.owner).setSelection(HomeController.getCurrentIndex(this.owner));
        HomeController.openMessage(this.owner, page.messages[HomeController.getCurrentIndex(this.owner)]).run();
        return true;
    }
}

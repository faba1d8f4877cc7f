/*
 * Forwards key events to the owning SendToForm's handleKey and returns its result unchanged.
 */
package unnamed;

class SendToKeyHandler implements KeyHandler {
    private final SendToForm owner;

    SendToKeyHandler(SendToForm owner) {
        this.owner = owner;
    }

    public boolean handleKey(int key) {
        return this.owner.handleKey(key);
    }
}

package unnamed;

class CommandRouter implements IntListener {
    private final ContactInfo item;
    private final Dispatcher handler;

    CommandRouter(Dispatcher handler, ContactInfo item) {
        this.handler = handler;
        this.item = item;
    }

    public void onCommand(int command) {
        switch (command) {
        case 0:
             handler.send(5, item);
            break;
        case 1:
             handler.send(6, item);
            break;
        case 2:
             handler.send(8, item);
        }
    }
}

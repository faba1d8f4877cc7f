package unnamed;

/**
 * Next on intro or privacy. From 2 the state reaches 3, which starts registration.
 */
class RegistrationNextTask extends ValueRunnable {

    private final RegistrationController owner;

    RegistrationNextTask(RegistrationController p) {
        this.owner = p;
    }

    public void run() {
        // Raises the state by one before dispatching, the reverse of RegistrationBackTask.
        RegistrationController.incrementState(this.owner);
        RegistrationController.dispatch(this.owner);
    }
}

/*
 * Moves the registration controller back one state, then has it dispatch on the lowered state.
 */
package unnamed;

class RegistrationBackTask extends ValueRunnable {

    private final RegistrationController owner;

    RegistrationBackTask(RegistrationController p) {
        this.owner = p;
    }

    public void run() {
        RegistrationController.decrementState(this.owner);
        RegistrationController.dispatch(this.owner);
    }
}

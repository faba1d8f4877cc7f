/*
 * Network callback that, on success, stores "t" under key 6 of the owner's settings, then
 * continues the owner's run.
 */
package unnamed;

class SystemInfoSentCallback extends NetworkTask {
    private final HomeController owner;

    SystemInfoSentCallback(HomeController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        HomeController.getSettings(this.owner).put((byte) 6, "t");
        this.owner.run();
    }
}

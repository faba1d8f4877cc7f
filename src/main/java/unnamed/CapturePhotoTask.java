/*
 * Runs a CameraController with a PhotoCapturedCallback built on this task; the callback reaches
 * the RegistrationController through getOwner.
 */
package unnamed;

class CapturePhotoTask extends ValueRunnable {
    
    private final RegistrationController owner;

    CapturePhotoTask(RegistrationController p) {
        this.owner = p;
    }

    public void run() {
        PhotoCapturedCallback resultCallback = new PhotoCapturedCallback(this);
        new CameraController(resultCallback, false).run();
    }

    /**
     * Static, so code holding only the task can get at the private owner.
     */
    static RegistrationController getOwner(CapturePhotoTask openDialogTask) {
        return openDialogTask.owner;
    }
}

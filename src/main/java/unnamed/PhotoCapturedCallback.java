package unnamed;

/**
 * Receives the photo bytes captured during registration.
 */
class PhotoCapturedCallback implements ByteCallback {
    private final CapturePhotoTask owner;

    PhotoCapturedCallback(CapturePhotoTask owner) {
        this.owner = owner;
    }

    /**
     * Passes the bytes to the intro screen first, then runs the owning controller.
     */
    public void onData(byte[] bytes) {
        // The intro screen holds the bytes before the controller runs.
        RegistrationController.getIntroScreen(CapturePhotoTask.getOwner(owner)).setPhoto(bytes);
        CapturePhotoTask.getOwner(owner).run();
    }
}

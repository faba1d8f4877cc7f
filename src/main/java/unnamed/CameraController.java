/*
 * Runs a capture screen and routes its outcomes to tasks: handler 1 goes to the photo capture
 * task, 2 to the inherited returnHandler, and 3 to 5 to the generic, camera and
 * unsupported-feature error tasks.
 */
package unnamed;

public class CameraController extends Controller {
    private CaptureScreen captureScreen;
    private ByteCallback callback;
    private ValueRunnable photoCaptureTask = new PhotoCaptureTask(this);
    private ValueRunnable genericErrorTask = new GenericErrorTask(this);
    private ValueRunnable cameraErrorTask = new CameraErrorTask(this);
    private ValueRunnable unsupportedFeatureTask = new UnsupportedFeatureTask(this);
    
    
    public CameraController(ByteCallback callback, boolean includePreview) {
        this.captureScreen = new CaptureScreen(includePreview);
        this.callback = callback;
        this.captureScreen.setHandler(1, this.photoCaptureTask);
        this.captureScreen.setHandler(2, returnHandler);
        this.captureScreen.setHandler(3, this.genericErrorTask);
        this.captureScreen.setHandler(4, this.cameraErrorTask);
        this.captureScreen.setHandler(5, this.unsupportedFeatureTask);
    }
    
    
    public void run() {
        this.captureScreen.show();
    }
    
    
    /**
     * Returns the callback given to the constructor; this class itself never reads it.
     */
    static ByteCallback getCallback(CameraController controller) {
        return controller.callback;
    }
}

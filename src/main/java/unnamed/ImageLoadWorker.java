/*
 * Loops taking request tables from the shared AsyncImageScreen queue, loading each image through
 * ImageCache on a fresh HTTP transport, and passing the resulting bytes, which may be null, to
 * that request's callback.
 */
package unnamed;

import java.util.Hashtable;

final class ImageLoadWorker implements Runnable {
    public void run() {
        while (true) {
            Hashtable request = (Hashtable) AsyncImageScreen.getImageQueue().take();
            
            // A request without a callback acts as a stop signal and ends the loop.
            if (request.get("callback") == null) {
                break;
            }
            
            byte[] imageId = (byte[]) request.get("id");
            byte imageType = ((Byte) request.get("type")).byteValue();
            int maxWidth = ((Integer) request.get("width")).intValue();
            int maxHeight = ((Integer) request.get("height")).intValue();
            
            HttpRequestBase http = HttpFactory.create();
            byte[] result = ImageCache.loadImage(http, imageId, imageType, maxWidth, maxHeight);
            
            ByteCallback callback = (ByteCallback) request.get("callback");
            callback.onData(result);
        }
    }
}

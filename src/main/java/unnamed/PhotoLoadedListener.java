/*
 * Puts a loaded Image into the compose form and shows the form again.
 */
package unnamed;

import javax.microedition.lcdui.Image;

class PhotoLoadedListener extends NetworkTask {
    private final ComposeScreen owner;
    PhotoLoadedListener(ComposeScreen screen) {
        owner = screen;
    }

    public void onSuccess(Object result) {
        ComposeScreen.getForm(owner).setImage((Image) result);
        ComposeScreen.getForm(owner).show();
    }
}

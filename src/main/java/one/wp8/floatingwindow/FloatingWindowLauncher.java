/*
 * Activity with no screen of its own: on creation it asks StandOutWindow to close FloatingWindow
 * windows, shows the folder windows again, then finishes itself.
 */
package one.wp8.floatingwindow;

import android.app.Activity;
import android.os.Bundle;

import wei.mark.standout.StandOutWindow;

public class FloatingWindowLauncher extends Activity {
    private static int REQUEST_CODE = 12345;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandOutWindow.closeAll(this, FloatingWindow.class);
        FloatingWindow.showFolders(this);
        finish();
    }
}

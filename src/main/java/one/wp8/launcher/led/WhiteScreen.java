/*
 * Full-screen light page opened by the flashlight screens when the LED is not used. It stores the
 * window's screen brightness in a static field. Any key press starts LEDActivity and closes this
 * page.
 */
package one.wp8.launcher.led;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import one.wp8.launcher.R;

public class WhiteScreen extends Activity {

    /**
     * Static, so it outlives this activity; onCreate overwrites it with the window's brightness
     * attribute.
     */
    private static float mBrightness_float = -1F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flash_main);

        // Leave fullscreen and stop keeping the screen on
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBrightness_float = getWindow().getAttributes().screenBrightness;

    }

    /**
     * Every key, whatever its code, starts a new LEDActivity and finishes this one before the
     * default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When we press any key it should go back to
        // the switch Activity
        Intent i = new Intent(WhiteScreen.this, LEDActivity.class);
        startActivity(i);
        this.finish();

        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Flashlight test screen that drives the flash LED through CloudLed, which uses only the older
 * Camera API, with no release check. Otherwise it works like the main flashlight screen. mFlag
 * picks between turning on and turning off on each press of the button. The mode image picks
 * between the LED and the WhiteScreen activity. onPause always switches the LED off and restores
 * the off state. With flash present and LED mode selected, the presses alternate: first turnOn
 * with the on image, then turnOff with the off image.
 */
package one.wp8.launcher.led;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import one.wp8.launcher.R;

public class LEDTestActivity extends Activity {

    private ImageButton m_btnOn;

    ImageView disabled;

    LinearLayout m_layout;

    CloudLed m_led;

    /**
     * Holds the direction of the next button press: true turns on, false turns off; it starts as
     * true once onCreate runs.
     */
    boolean mFlag = false;
    /**
     * Overwritten in onCreate from the package manager's FEATURE_CAMERA_FLASH check.
     */
    boolean isFlashAvailable = true;
    /**
     * Holds the LED mode when true and the white-screen mode when false; only the mode image's
     * click listener flips it.
     */
    boolean isSwitchEnabled = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---hide the title bar of this activity---
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.flashactivity_main);

        m_btnOn = (ImageButton) findViewById(R.id.flashlightButton);

        mFlag = true;

        m_led = new CloudLed();

        isFlashAvailable = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);


        // With no flash, the mode image is hidden and left without a listener, so LED mode can
        // never be switched off here.
        if (!isFlashAvailable) {

            disabled = (ImageView) findViewById(R.id.disabled);
            disabled.setVisibility(View.INVISIBLE);

        } else {

            disabled = (ImageView) findViewById(R.id.disabled);
            disabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping alternates between the disabled and enabler pictures along with the
                    // mode.
                    if (isSwitchEnabled) {

                        disabled
                                .setImageResource(R.drawable.disabled);
                        isSwitchEnabled = false;
                    }
                    else {
                        disabled
                                .setImageResource(R.drawable.enabler);
                        isSwitchEnabled = true;
                    }
                }
            });
        }

        m_btnOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mFlag) {
                    // Turning ON-----------------------------------------------------------------------

                    if(!isFlashAvailable)
                    {
                        Intent i = new Intent(LEDTestActivity.this, WhiteScreen.class);
                        startActivity(i);
                        LEDTestActivity.this.finish(); // This is to create
                        // white screen
                    }

                    else {
                        if (isSwitchEnabled) {
                            ((ImageButton) findViewById(R.id.flashlightButton))
                                    .setImageResource(R.drawable.sdfdfs);

                            // CloudLed.turnOn does nothing if its own flag already says the LED is
                            // on.
                            m_led.turnOn();
                        } else {
                            Intent i = new Intent(LEDTestActivity.this, WhiteScreen.class);
                            startActivity(i);
                            LEDTestActivity.this.finish();
                            // This is to create white screen
                        }
                    }
                    // Set after every on-press, including the ones that finish the activity;
                    // onPause restores it.
                    mFlag = false;
                } else { // Turning OFF-------------------------------------------------------------------------

                    // In white-screen mode the off-press opens WhiteScreen rather than calling
                    // turnOff.
                    if (isSwitchEnabled) {
                        ((ImageButton) findViewById(R.id.flashlightButton))
                                .setImageResource(R.drawable.orrr);

                        m_led.turnOff();
                    } else {
                        Intent i = new Intent(LEDTestActivity.this, WhiteScreen.class);
                        startActivity(i);
                        LEDTestActivity.this.finish();
                        // This is to create white screen
                    }
                    mFlag = true;
                }
            }
        });
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Switches the light off whenever the activity leaves the foreground, including after
        // finish(); the button then shows off, and its next press turns the light on.
        m_led.turnOff();
        mFlag = true;
        m_btnOn.setImageResource(R.drawable.orrr);

    }

    /**
     * Nothing to restore here, because onPause already reset the flag and image.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}

/*
 * Flashlight screen that toggles the camera LED through LEDHandle, or opens the WhiteScreen
 * activity instead. mFlag records whether the next press of the main button turns the light on or
 * off. A second image acts as a mode switch between LED and white screen; it only works on devices
 * that report a camera flash. onPause always turns the LED off and resets the button, so each
 * return to the foreground starts in the off state. For example, with flash and the switch
 * enabled, the first press shows the on image and lights the LED, and the second shows the off
 * image and turns it off.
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

public class LEDActivity extends Activity {

    private ImageButton mFlashSwitch_imgBtn;
    ImageView mCheckLEDAvail_imgView;

    LinearLayout mLinearLayout;

    LEDHandle mLEDHandle_obj;

    /**
     * True means the next press turns the light on, false means it turns it off; onCreate sets it
     * to true before any press.
     */
    boolean mFlag = false;
    /**
     * Replaced in onCreate by the device's camera-flash feature check.
     */
    boolean mIsFlashAvailable = true;
    /**
     * True selects the LED and false the white screen; only the mode image's listener changes it.
     */
    boolean mIsSwitchEnabled = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flashactivity_main);

        mFlashSwitch_imgBtn = (ImageButton) findViewById(R.id.flashlightButton);

        mFlag = true;

        // object to handle Flash-Light
        mLEDHandle_obj = new LEDHandle(this);

        mIsFlashAvailable = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);


        // Without a flash the mode image is hidden and gets no listener, so mIsSwitchEnabled stays
        // true.
        if (!mIsFlashAvailable) {

            mCheckLEDAvail_imgView = (ImageView) findViewById(R.id.disabled);
            mCheckLEDAvail_imgView.setVisibility(View.INVISIBLE);

        } else {

            mCheckLEDAvail_imgView = (ImageView) findViewById(R.id.disabled);
            mCheckLEDAvail_imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap flips both the picture and the mode, so two taps return to the LED
                    // mode.
                    if (mIsSwitchEnabled) {

                        mCheckLEDAvail_imgView
                                .setImageResource(R.drawable.disabled);
                        mIsSwitchEnabled = false;
                    }
                    else {
                        mCheckLEDAvail_imgView
                                .setImageResource(R.drawable.enabler);
                        mIsSwitchEnabled = true;
                    }
                }
            });
        }

        mFlashSwitch_imgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mFlag) {// Turning ON-----------------------------------------------------------------------

                    // A device without flash always falls back to the white screen, whatever the
                    // mode switch says.
                    if(!mIsFlashAvailable)
                    {
                        Intent i = new Intent(LEDActivity.this, WhiteScreen.class);
                        startActivity(i);
                        LEDActivity.this.finish(); // This is to create
                        // white screen
                    }

                    else {
                        if (mIsSwitchEnabled) {
                            ((ImageButton) findViewById(R.id.flashlightButton))
                                    .setImageResource(R.drawable.sdfdfs);

                            mLEDHandle_obj.turnOn();
                        } else {
                            Intent i = new Intent(LEDActivity.this, WhiteScreen.class);
                            startActivity(i);
                            LEDActivity.this.finish();
                            // This is to create white screen
                        }
                    }
                    // Flipped after every on-press, even in the branches that finish the activity;
                    // onPause then sets it back to true.
                    mFlag = false;
                } else { // Turning OFF-------------------------------------------------------------------------

                    // An off-press only touches the LED in LED mode; in white-screen mode it opens
                    // WhiteScreen instead.
                    if (mIsSwitchEnabled) {
                        ((ImageButton) findViewById(R.id.flashlightButton))
                                .setImageResource(R.drawable.orrr);

                        mLEDHandle_obj.turnOff();
                    } else {
                        Intent i = new Intent(LEDActivity.this, WhiteScreen.class);
                        startActivity(i);
                        LEDActivity.this.finish();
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
        mLEDHandle_obj.turnOff();
        mFlag = true;
        mFlashSwitch_imgBtn.setImageResource(R.drawable.orrr);



    }

    /**
     * Only calls super, since onPause has already put the flag and button image back to off.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}

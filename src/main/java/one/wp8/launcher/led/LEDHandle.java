package one.wp8.launcher.led;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Drives the flash as a torch: API 22 and lower use the legacy Camera, newer releases use
 * CameraManager, which needs no open camera.
 */
public class LEDHandle {

    /****************************** Member Data **********************************/

    // Determines if the LED is currently on or off
    boolean mIsOn_boolean;

    Camera mCamera;
    Context context;


    /****************************** Methods **************************************/

    /**
     * Get if the LED is on
     * 
     * @return true if the LED is on, false otherwise
     */
    public boolean getIsOn() {
        return mIsOn_boolean;
    }

    /**
     * LEDHandle constructor
     * 
     * <p>
     * Creates an instance of an LEDHandle object. Initializes the on/off flag of the LED to
     * false. That is, the LED is initialized to the off state.
     */
    public LEDHandle(Context ctx) {

        context = ctx;
        mIsOn_boolean = false;

    }

    /**
     * Set the LED on, through the legacy camera API on older releases and
     * through the camera2 torch mode otherwise
     * 
     * @return true if turning the LED on failed, false otherwise
     */
    public Boolean turnOn() {

        Boolean status = false;

        // setTorchMode only exists from API 23, so 22 is the last level that needs the legacy
        // path.
        if(android.os.Build.VERSION.SDK_INT <= 22) {

            if (!mIsOn_boolean) {
                // A second call while the flag is set returns false without touching the camera.
                mIsOn_boolean = true;
                try {

                    mCamera = Camera.open();
                    Camera.Parameters mParameters;
                    mParameters = mCamera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParameters);
                    status = false;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Nothing is lit: the flag goes back to off and a camera opened here is
                    // released, so the next turnOn tries again.
                    mIsOn_boolean = false;
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    status = true;
                }
            }
        }
        else
        {
            if(!mIsOn_boolean ) {
                mIsOn_boolean = true;
                try {

                    CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                    String cameraId = null;
                    // Uses the first listed camera; an empty list throws and is reported as
                    // failure (true).
                    cameraId = camManager.getCameraIdList()[0];
                    camManager.setTorchMode(cameraId, true);
                    status = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mIsOn_boolean = false;
                    status = true;
                }
            }
        }
        return status;
    }

    /**
     * Set the LED off
     */
    public void turnOff() {

        // Picks the same API that turnOn used on this device, so the same path switches the light
        // off.
        if(android.os.Build.VERSION.SDK_INT <= 22) {

            if (mIsOn_boolean) {
                mIsOn_boolean = false;
                try {

                    Camera.Parameters mParameters;
                    mParameters = mCamera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParameters);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Release frees the camera, even when the flash mode could not be set; the
                    // next turnOn opens it again.
                    mCamera.release();
                }
            }
        }
        else
        {
           try
           {
            if(mIsOn_boolean)
            {
                mIsOn_boolean = false;
                // The service and first ID are looked up again rather than kept from turnOn.
                CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = null;
                cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, false );
            }

            }
            catch (Exception ex )
            {
                ex.printStackTrace();
            }
        }
    }

}

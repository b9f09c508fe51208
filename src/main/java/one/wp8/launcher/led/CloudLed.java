package one.wp8.launcher.led;

import android.hardware.Camera;

/**
 * Class: CloudLed
 * <p>
 * This class allows the control of the camera flash LED.
 */
public class CloudLed {

    /****************************** Member Data **********************************/

    // Determines if the LED is currently on or off
    boolean m_isOn = false;

    Camera m_Camera;


    /****************************** Methods **************************************/

    /**
     * Get if the LED is on
     *
     * @return true if the LED is on, false otherwise
     */
    public boolean getIsOn() {
        return m_isOn;
    }


    /**
     * Set the LED on using the camera torch mode
     *
     * @return true if turning the LED on failed, false otherwise
     */
    public Boolean turnOn() {
        // Returns false both on success and when the LED was already on, so only a caught
        // exception yields true.
        Boolean status = false;
        if (!m_isOn) {
            m_isOn = true;
            try {

                // The opened camera is kept in m_Camera so turnOff can switch the torch off and
                // release it.
                m_Camera = Camera.open();
                Camera.Parameters mParameters;
                mParameters = m_Camera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                m_Camera.setParameters(mParameters);
                status = false;

            } catch (Exception ex) {
                ex.printStackTrace();
                // Nothing is lit: the LED is reported off again and a camera opened here is
                // released, so the next turnOn tries again.
                m_isOn = false;
                if (m_Camera != null) {
                    m_Camera.release();
                }
                status = true;
            }
        }
        return status;

    }

    /**
     * Set the LED off
     */
    public void turnOff() {
        if (m_isOn) {
            // The flag is cleared before the camera calls, so the LED is reported off even if
            // those calls throw; the camera is released all the same.
            m_isOn = false;
            try {

                Camera.Parameters mParameters;
                mParameters = m_Camera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                m_Camera.setParameters(mParameters);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The torch is set off before release; once released, m_Camera can no longer be
                // used.
                m_Camera.release();
            }
        }
    }

}

/*
 * Robolectric tests of the flashlight screens. LEDActivity is expected to toggle the torch of
 * camera "0" through the shadow CameraManager, and to hand off to WhiteScreen when the device has
 * no flash or the white-screen switch is set. WhiteScreen goes back on a key press.
 * LEDTestActivity drives the older Camera API. ShadowRefusingCamera makes one chosen flash mode
 * throw to test failure handling. The last test reaches LEDActivity from the launcher's home tile.
 */
package one.wp8.launcher.led;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import one.wp8.launcher.R;
import one.wp8.launcher.WP8LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

	private CameraManager cameras;

	@Before
	public void setUp() {
		// A static flag, reset so state from another test cannot carry over.
		WP8LauncherActivity.pinApp_statusFlag = false;
		Context app = RuntimeEnvironment.getApplication();
		cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		// Registers camera "0" with default characteristics so the torch has a camera to act on.
		shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		// Every test starts with the flash feature present; one test removes it.
		flash(true);
	}

	private static void flash(boolean present) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, present);
	}

	private static void assertStarted(Class<?> cls, Activity from) {
		// getNextStartedActivity consumes the intent; if none was started it is null and the next
		// line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
	}

	@Test
	public void buttonTurnsTorchOnAndOff() {
		LEDActivity led = Robolectric.buildActivity(LEDActivity.class).setup().get();
		View button = led.findViewById(R.id.flashlightButton);
		button.performClick();
		assertTrue(shadowOf(cameras).getTorchMode("0"));
		button.performClick();
		assertFalse(shadowOf(cameras).getTorchMode("0"));
		// The torch path keeps the screen open, unlike the white-screen path.
		assertFalse(led.isFinishing());
	}

	@Test
	public void leavingTheScreenTurnsTorchOff() {
		ActivityController<LEDActivity> controller =
				Robolectric.buildActivity(LEDActivity.class).setup();
		controller.get().findViewById(R.id.flashlightButton).performClick();
		// Pausing alone, without stopping or destroying, must already turn the torch off.
		controller.pause();
		assertFalse(shadowOf(cameras).getTorchMode("0"));
	}

	@Test
	public void switchPictureTogglesWhiteScreenMode() {
		LEDActivity led = Robolectric.buildActivity(LEDActivity.class).setup().get();
		View toggle = led.findViewById(R.id.disabled);
		// Two taps on the switch leave it as it began, so the button still drives the torch.
		toggle.performClick();
		toggle.performClick();
		led.findViewById(R.id.flashlightButton).performClick();
		assertTrue(shadowOf(cameras).getTorchMode("0"));

		led = Robolectric.buildActivity(LEDActivity.class).setup().get();
		// One tap sets white-screen mode; the button then starts WhiteScreen and closes this
		// screen.
		led.findViewById(R.id.disabled).performClick();
		led.findViewById(R.id.flashlightButton).performClick();
		assertStarted(WhiteScreen.class, led);
		assertTrue(led.isFinishing());
	}

	@Test
	public void withoutFlashTheButtonOpensWhiteScreen() {
		flash(false);
		LEDActivity led = Robolectric.buildActivity(LEDActivity.class).setup().get();
		// With no flash the mode switch is hidden.
		assertEquals(View.INVISIBLE, led.findViewById(R.id.disabled).getVisibility());
		led.findViewById(R.id.flashlightButton).performClick();
		assertStarted(WhiteScreen.class, led);
		assertTrue(led.isFinishing());
	}

	@Test
	public void keyOnWhiteScreenGoesBackToLEDActivity() {
		WhiteScreen white = Robolectric.buildActivity(WhiteScreen.class).setup().get();
		// Only a key-down event is sent.
		white.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertStarted(LEDActivity.class, white);
		assertTrue(white.isFinishing());
	}

	@Test
	public void legacyScreenTurnsCameraTorchOnAndOff() {
		LEDTestActivity led = Robolectric.buildActivity(LEDTestActivity.class).setup().get();
		View button = led.findViewById(R.id.flashlightButton);
		button.performClick();
		// The test reads the screen's camera field directly to inspect its parameters.
		Camera camera = led.m_led.m_Camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		// Turning off is expected to release the camera as well.
		assertTrue(shadowOf(camera).isReleased());
	}

	/** A camera that refuses the flash mode named in refusedFlashMode. */
	@Implements(Camera.class)
	public static class ShadowRefusingCamera extends ShadowCamera {
		/**
		 * Static because Robolectric creates the shadow instances; a test sets it before the
		 * camera is used.
		 */
		static String refusedFlashMode;

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			// Throwing here stands for a camera that refuses the requested flash mode.
			if (parameters.getFlashMode().equals(refusedFlashMode)) {
				throw new RuntimeException("setParameters failed");
			}
			super.setParameters(parameters);
		}
	}

	@Test
	@Config(shadows = ShadowRefusingCamera.class)
	public void legacyTorchThatFailsIsOffAndReleasesItsCamera() {
		ShadowRefusingCamera.refusedFlashMode = Camera.Parameters.FLASH_MODE_TORCH;
		LEDTestActivity led = Robolectric.buildActivity(LEDTestActivity.class).setup().get();
		View button = led.findViewById(R.id.flashlightButton);
		// With torch mode refused, this first tap fails.
		button.performClick();
		Camera refused = led.m_led.m_Camera;
		assertFalse(led.m_led.getIsOn());
		// The failed attempt must leave the torch off and its camera released.
		assertTrue(shadowOf(refused).isReleased());

		// Now only turning off is refused; after two more taps the torch is expected on with a new
		// camera.
		ShadowRefusingCamera.refusedFlashMode = Camera.Parameters.FLASH_MODE_OFF;
		button.performClick();
		button.performClick();
		Camera lit = led.m_led.m_Camera;
		assertNotSame(refused, lit);
		assertTrue(led.m_led.getIsOn());
		button.performClick();
		// A further tap is expected to release the lit camera even though the off mode is still
		// refused.
		assertTrue(shadowOf(lit).isReleased());
	}

	@Test
	public void homeScreenFlashlightTileOpensLEDActivity() {
		WP8LauncherActivity launcher =
				Robolectric.buildActivity(WP8LauncherActivity.class).setup().get();
		ViewPager pager = (ViewPager) launcher.findViewById(R.id.launcher_home_view_pager);
		// The home pager starts on its first page, where the flashlight tile is.
		assertEquals(0, pager.getCurrentItem());
		launcher.findViewById(R.id.flashLight_btn).performClick();
		assertStarted(LEDActivity.class, launcher);
	}
}

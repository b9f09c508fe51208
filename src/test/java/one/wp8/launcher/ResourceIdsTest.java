package one.wp8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app compiles against its given R.java, so every resource the APK holds under one of R.java's
 * names must sit at R.java's id; only a library's own resources, which no app code names, may lie
 * elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void shippedResourcesKeepTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		List<String> drifted = new ArrayList<String>();
		Set<String> library = libraryResources();
		for (Class<?> type : R.class.getClasses()) {
			if (type.getSimpleName().equals("styleable")) {
				continue;
			}
			for (Field field : type.getFields()) {
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), "one.wp8.launcher");
				if (id == 0) {
					continue;
				}
				if (id == field.getInt(null)) {
					assertEquals("one.wp8.launcher:" + type.getSimpleName() + "/" + field.getName(),
							res.getResourceName(id));
					shipped++;
				} else if (!library.contains(type.getSimpleName() + "/" + field.getName())) {
					drifted.add(type.getSimpleName() + "/" + field.getName());
				}
			}
		}
		assertEquals("resources away from R.java's id", new ArrayList<String>(), drifted);
		assertTrue(shipped > 700);
	}

	/** The libraries' own resources, as each unpacked AAR's R.txt lists them ("int type name id"). */
	private static Set<String> libraryResources() throws Exception {
		Set<String> names = new HashSet<String>();
		for (File aar : new File("target/aar/runtime").listFiles()) {
			File rTxt = new File(aar, "R.txt");
			if (rTxt.isFile()) {
				for (String line : Files.readAllLines(rTxt.toPath())) {
					String[] parts = line.split(" ");
					names.add(parts[1] + "/" + parts[2]);
				}
			}
		}
		return names;
	}
}

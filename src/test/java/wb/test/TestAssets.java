package wb.test;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow: lets a test replace a shipped asset (null content: the asset is missing). Tests
 * that use it call clear() first.
 */
@Implements(AssetManager.class)
public class TestAssets extends ShadowArscAssetManager14 {
	/**
	 * Static and shared across instances; a name mapped to null reads as a missing asset.
	 */
	private static final Map<String, String> replaced = new HashMap<>();

	@RealObject AssetManager real;

	public static void put(String name, String content) {
		replaced.put(name, content);
	}

	public static void clear() {
		replaced.clear();
	}

	@Implementation
	protected InputStream open(String name, int mode) throws IOException {
		if (!replaced.containsKey(name)) {
			// Names not replaced go to the real AssetManager.open through the Direct reflector,
			// which skips this shadow instead of looping back here.
			return reflector(Open.class, real).open(name, mode);
		}
		if (replaced.get(name) == null) {
			throw new FileNotFoundException(name);
		}
		// Replacement text is served as UTF-8 bytes.
		return new ByteArrayInputStream(replaced.get(name).getBytes(StandardCharsets.UTF_8));
	}

	@ForType(AssetManager.class)
	interface Open {
		@Direct
		InputStream open(String name, int mode);
	}
}

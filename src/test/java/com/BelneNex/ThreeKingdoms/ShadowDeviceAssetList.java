/*
 * Robolectric shadow for AssetManager.list that calls the framework's own list through a
 * reflector, cuts each entry to its first path segment and drops repeats. Lister is the
 * reflector's view of that method. @Direct makes it run the original code rather than this shadow,
 * which would otherwise call itself without end.
 */
package com.BelneNex.ThreeKingdoms;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * AssetManager.list as a device answers it, the direct children of a folder: Robolectric 4.18.1
 * lists the root with nested paths. Every test has it (robolectric.properties), so that all share
 * one sandbox, the one class loader the native library binds to.
 */
@Implements(AssetManager.class)
public class ShadowDeviceAssetList extends ShadowArscAssetManager14 {
	@RealObject
	AssetManager assetManager;

	@Implementation
	protected String[] list(String path) throws IOException {
		// A LinkedHashSet keeps first-seen order and drops repeats, so "data/hello.txt" and
		// "data/x.txt" give a single "data".
		LinkedHashSet<String> children = new LinkedHashSet<>();
		for (String name : reflector(Lister.class, assetManager).list(path)) {
			children.add(name.split("/")[0]);
		}
		return children.toArray(new String[0]);
	}

	@ForType(AssetManager.class)
	public interface Lister {
		@Direct
		String[] list(String path) throws IOException;
	}
}

package one.wp8.constants;

import one.wp8.launcher.ImageAdapter;

/**
 * The icon table of ImageAdapter.Constants under the name TileSettings uses; mThumbIds is the
 * same static array, not a copy.
 */
public class IconConstants extends ImageAdapter.Constants {
}

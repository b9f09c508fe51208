package one.wp8.launcher;

/*
 * Permission names used by the launcher, such as the shortcut install
 * permission.
 */
public final class Manifest {
	public static final class permission {
		/**
		 * The value is compared as plain text, so it must match the permission name exactly.
		 */
		public static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";
	}
}

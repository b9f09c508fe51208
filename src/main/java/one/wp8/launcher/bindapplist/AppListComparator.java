/*
 * Orders Overlay entries by name, alphabetically and ignoring case.
 */
package one.wp8.launcher.bindapplist;

import java.util.Comparator;

public class AppListComparator implements Comparator<Overlay> {
	@Override
	public int compare(Overlay lhs, Overlay rhs) {

		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}
}

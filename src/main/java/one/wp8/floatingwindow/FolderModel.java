/*
 * Plain mutable folder record holding its apps, size and display flags; a new folder starts shown
 * and full size.
 */
package one.wp8.floatingwindow;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class FolderModel {
    public int id;
    public String name;
    public List<ActivityInfo> apps = new ArrayList<ActivityInfo>();
    public int width;
    public int height;
    
    public boolean shown = true;
    public boolean fullSize = true;
}

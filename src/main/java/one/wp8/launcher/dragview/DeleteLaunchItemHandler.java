/*
 * Declares a callback told which drag source had its item deleted.
 */
package one.wp8.launcher.dragview;

public interface DeleteLaunchItemHandler {
    public void itemDeleted(DragSource source);
}

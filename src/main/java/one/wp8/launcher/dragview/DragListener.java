/*
 * Callbacks for when a drag starts on a view and when its drop finishes, with a success flag.
 */
package one.wp8.launcher.dragview;

import android.view.View;

public interface DragListener {

    void onDragStarted(View target);

    void onDropCompleted(View view, View target, boolean success);

}

/*
 * Contract for drag origins: they take a DragController, hear the drop outcome, and report
 * deletability.
 */
package one.wp8.launcher.dragview;

import android.view.View;

public interface DragSource {

    void setDragController(DragController dragger);

    void onDropCompleted(View target, boolean success);

    boolean canDelete();
}

package one.wp8.launcher;

import android.view.View;

/**
 * Interface for those wanted to click on RecyclerView Item or notified on.
 */
public interface RecycleViewLongClickListener {

    /**
     * The method shares the interface's name. Implementations receive the long-pressed view and
     * its adapter position.
     */
    void RecycleViewLongClickListener(View v, int position);
}

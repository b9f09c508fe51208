package one.wp8.launcher;

import android.view.View;

import one.wp8.launcher.objects.MetroSearchAppDetails;

/**
 * A class, that can be called back when a data or item view in the
 * RecyclerView is clicked or selected in any way.
 */
public interface RecyclerViewClickListener {

    /**
     * Called when the view is clicked.
     *
     *
     * @param v        view that is clicked
     * @param position of the clicked item
     * @param src      details of the clicked app
     */
    void recyclerViewListClicked(View v, int position, MetroSearchAppDetails src);
}

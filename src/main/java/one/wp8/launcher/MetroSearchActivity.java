/*
 * Shows a four-column grid of the app entries passed in the "metrolist" extra and returns a choice
 * to the launcher. A tap forwards the position and entry to the static
 * WP8LauncherActivity.metroselect and then closes this screen. A long press opens
 * MetroSearchColorPickerClass with the same list and then closes this screen. The activity serves
 * as its own click, long-click and selection listener for the adapter.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import one.wp8.launcher.adapters.MetroSearchAdapter;
import one.wp8.launcher.objects.MetroSearchAppDetails;
import one.wp8.launcher.widgets.MetroSearchColorPickerClass;

/**
 * This class is the activity for selecting the app form the whole app list.
 *	
 */
public class MetroSearchActivity extends Activity implements
        RecyclerViewClickListener, RecycleViewLongClickListener,
        MetroSearchAdapter.OnMetroSearchSelectListener {
    private RecyclerView mRecyclerView;
    private MetroSearchAdapter metroadapter;
    private GridLayoutManager mgrGridLayoutManager;
    /**
     * Stays null when the intent has no extras or the "metrolist" extra is missing or of another
     * type, and is then passed to the adapter as null.
     */
    private ArrayList<MetroSearchAppDetails> myList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.metro_search);
        try {
            if (getIntent().getExtras() != null) {
                // Unchecked cast of the serialized extra; a missing key gives null, and the size
                // call below then throws NullPointerException, which the catch only prints before
                // setup carries on.
                myList = (ArrayList<MetroSearchAppDetails>) getIntent()
                        .getSerializableExtra("metrolist");
                Log.d("my list size", String.valueOf(myList.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.metrosearchlist);

        // Add a grid layout manager
        mgrGridLayoutManager = new GridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        // With no item animator, changes in the adapter redraw at once, with no fade or move
        // animation.
        mRecyclerView.setItemAnimator(null);
        // Lets RecyclerView skip a full relayout when the adapter's contents change, which is
        // valid because the grid fills a fixed view rather than sizing itself to its items.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mgrGridLayoutManager);
        metroadapter = new MetroSearchAdapter(this, this, myList, this);
        mRecyclerView.setAdapter(metroadapter);
    }

    @Override
    public void recyclerViewListClicked(View childview, int position,
            MetroSearchAppDetails metroSearchAppDetailses) {

        try {
            // Runs before finish, so the launcher already has the selection when this activity
            // closes.
            onMetroSearchSelectListener(position, metroSearchAppDetailses);
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(e
                    + " must implement OnHeadlineSelectedListener");
        }
        finish();
    }

    @Override
    public void onMetroSearchSelectListener(int offset,
            MetroSearchAppDetails metrosearchappDetailses) {
        // Static call, so no reference to a launcher instance is needed; offset is the grid
        // position, not an index into any other list.
        WP8LauncherActivity.metroselect(offset, metrosearchappDetailses);
    }

    @Override
    public void RecycleViewLongClickListener(View v, int aRecyclerPostion) {
        Intent intent_metroColorpicker = new Intent(this,
                MetroSearchColorPickerClass.class);
        // Passes the same list on, so the picker sees the entries this grid showed, including a
        // null list if none arrived.
        intent_metroColorpicker.putExtra("metrolist", myList);
        startActivity(intent_metroColorpicker);
        finish();
    }
}

/*
 * Fills a RecyclerView grid with one square button per index letter, "#" and A to Z. A letter's
 * button is enabled and tinted only when some entry in the supplied app list has that letter as
 * its separator. A tap forwards the first matching app to the click listener, and a long press
 * forwards just the position.
 */
package one.wp8.launcher.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import one.wp8.launcher.R;
import one.wp8.launcher.RecycleViewLongClickListener;
import one.wp8.launcher.RecyclerViewClickListener;
import one.wp8.launcher.objects.MetroSearchAppDetails;

public class MetroSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SharedPreferences pref;
    private Context mContext;
    /**
     * Both listeners are static, so constructing another adapter replaces them for every existing
     * instance.
     */
    private static RecyclerViewClickListener mitemListener;
    private static RecycleViewLongClickListener mitemLongclickListener;
    /**
     * The position of each entry is its adapter position, so getItemCount and every lookup by
     * getAdapterPosition() depend on this order.
     */
    private String[] language = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R",
            "S", "T", "U",  "V", "W", "X", "Y",
            "Z"};
    /**
     * This list is held by reference and read on each bind and click, so changes to it show up on
     * the next bind.
     */
    private ArrayList<MetroSearchAppDetails> mmetroSearchAppDetailses;

    public MetroSearchAdapter(Context mContext, RecyclerViewClickListener itemlisten,ArrayList<MetroSearchAppDetails> metroSearchAppDetails,RecycleViewLongClickListener itemLongClicklisten) {
        this.mContext = mContext;
        this.mitemListener = itemlisten;
        this.mmetroSearchAppDetailses=metroSearchAppDetails;
        this.mitemLongclickListener=itemLongClicklisten;
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.metro_search_item, parent, false);
        return new MySimpleHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MySimpleHolder simplevie = (MySimpleHolder) holder;
        simplevie.metrosearchItem.setText(language[position]);
        // The loop stops at the first app whose separator equals the letter. If no app matches,
        // the last iteration leaves the button disabled and gray. With an empty list the loop
        // never runs, so the button keeps whatever state it had before this bind.
        for (int i = 0; i < mmetroSearchAppDetailses.size(); i++) {
            if (simplevie.metrosearchItem.getText().toString().equals(mmetroSearchAppDetailses.get(i).getSeparator())) {
                simplevie.metrosearchItem.setEnabled(true);
                // The tint comes from the "color_choice_metroserach" preference, defaulting to
                // 0xFF00BAFF when unset.
                simplevie.metrosearchItem.setBackgroundColor(pref.getInt("color_choice_metroserach", 0xFF00BAFF));
                break;
            }else{
                simplevie.metrosearchItem.setEnabled(false);
                simplevie.metrosearchItem.setBackgroundResource(R.color.light_gray_header_color);
            }
        }

    }

    @Override
    public int getItemCount() {
        return language.length;
    }


    public class MySimpleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final Button metrosearchItem;
        public final LinearLayout mParentlinear;

        public MySimpleHolder(View itemView) {
            super(itemView);
            mParentlinear= (LinearLayout) itemView.findViewById(R.id.metroparent_grid);
            metrosearchItem = (Button) itemView.findViewById(R.id.searchtype1);
            // The row is measured with unconstrained specs, and the button's height is then set to
            // its measured width so that each cell is square.
            mParentlinear.measure(0, 0);
            metrosearchItem.setHeight(metrosearchItem.getMeasuredWidth());
            metrosearchItem.setOnClickListener(this);
            metrosearchItem.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only the first app with the tapped letter as its separator is passed on. If none has
            // it, the listener is not called.
            for (int i = 0; i < mmetroSearchAppDetailses.size(); i++) {
                if (mmetroSearchAppDetailses.get(i).getSeparator().equals(language[getAdapterPosition()])) {
                    mitemListener.recyclerViewListClicked(v, getAdapterPosition(),mmetroSearchAppDetailses.get(i));
                    break;
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            mitemLongclickListener.RecycleViewLongClickListener(v, getAdapterPosition());
            // Returning false means the long press is not reported as handled.
            return false;
        }
    }
    /**
     * The callback receives a position and the app chosen for it.
     */
    public interface OnMetroSearchSelectListener {
        public void onMetroSearchSelectListener(int postion,MetroSearchAppDetails searchapp);
    }

}

/*
 * Shows a gallery of ten full-size drawables and lets the user pick one as the launcher wallpaper.
 * Tapping a thumbnail previews it and records its position. Save stores that position in the
 * default shared preferences under "wallpaper_selected", then returns to WP8LauncherActivity.
 * Cancel and Back return without saving. AddImgAdp builds the thumbnails from the same Imgid
 * array, so a gallery position, the preview and the saved value all index one shared list.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class WallpaperChooser extends Activity {

    /**
     * 111 is the "nothing picked yet" sentinel. Valid gallery positions run from 0 to 9, one per
     * Imgid entry, so any tap replaces it.
     */
    public int mWallpaperSelected_int = 111;
    ImageView mRibbonBanner;
    Gallery mWallpaperSelect_gallery;
    ImageView mWallpaperDisplay_imagView;
    Button mSave_btn;
    Button mCancel_btn;
    public TextView mWallpaperChooserHeader_txt;
    public Typeface font;
    Intent mBackToHomeScreen_intent;
    public SharedPreferences pref;
    /**
     * The order of this array defines what a saved "wallpaper_selected" number means. Reordering
     * or inserting entries changes which image an already stored index points to.
     */
    static Integer[] Imgid = {
            R.drawable.full, R.drawable.nature_full,
            R.drawable.rainy_box_full, R.drawable.ocean_full,
            R.drawable.sunny_sea_full, R.drawable.bridge_full,
            R.drawable.grass_full, R.drawable.rock_full,
            R.drawable.hill_full, R.drawable.sea_full,};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter transition for this activity. onPause sets the matching exit pair.
        overridePendingTransition(R.anim.zoom_enter, R.anim.hold);
        setContentView(R.layout.wallpaper_chooser_layout);

        mRibbonBanner = (ImageView) findViewById(R.id.ribbon_add);
        mWallpaperDisplay_imagView = (ImageView) findViewById(R.id.wall_chooser_img_view);
        // The preview starts on the first image while mWallpaperSelected_int stays 111, so
        // pressing Save before tapping a thumbnail only shows the "Choose any wallpapers" toast.
        mWallpaperDisplay_imagView.setImageResource(Imgid[0]);
        mSave_btn = (Button) findViewById(R.id.wall_save_btn);
        mCancel_btn = (Button) findViewById(R.id.wall_cancel_btn);

        mWallpaperSelect_gallery = (Gallery) findViewById(R.id.wall_gallery_view);
        mWallpaperSelect_gallery.setAdapter(new AddImgAdp(this));

        mWallpaperChooserHeader_txt = (TextView) findViewById(R.id.wallpaper_chooser_header_txt);
        font = Typeface.createFromAsset(getAssets(), "font/metro" + ".ttf");
        mWallpaperChooserHeader_txt.setTypeface(font);

        // The "Wallpaper_Chooser" flag is written each time this screen is created, before and
        // regardless of any choice. commit() writes it synchronously.
        pref = PreferenceManager.getDefaultSharedPreferences(WallpaperChooser.this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Wallpaper_Chooser", "WALLPAPER_CHANGED");
        editor.commit();

        mWallpaperSelect_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View v,
                                    int position, long id) {
                // For example, tapping the third thumbnail gives position 2, which is stored here
                // and shown as Imgid[2].
                mWallpaperSelected_int = position;
                mWallpaperDisplay_imagView.setImageResource(Imgid[position]);
            }
        });

        mSave_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (mWallpaperSelected_int == 111) {
                    Toast.makeText(WallpaperChooser.this, "Choose any wallpapers", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    // The stored value is the array position, not a drawable resource id. Readers
                    // must map it through the same Imgid order.
                    editor.putInt("wallpaper_selected", mWallpaperSelected_int);
                    editor.commit();
                    Toast.makeText(WallpaperChooser.this, "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                    // A fresh launcher activity is started and this one is finished, so this
                    // chooser does not stay on the back stack.
                    Intent backHome_intent = new Intent(WallpaperChooser.this, WP8LauncherActivity.class);
                    startActivity(backHome_intent);
                    finish();
                }
            }
        });

        mCancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mBackToHomeScreen_intent = new Intent(WallpaperChooser.this, WP8LauncherActivity.class);
                startActivity(mBackToHomeScreen_intent);
                finish();
            }
        });
    }


    public class AddImgAdp extends BaseAdapter {
        int GalItemBg;
        private Context cont;


        public AddImgAdp(Context c) {
            cont = c;
            // Reads the theme's galleryItemBackground through the PicGallery styleable, falling
            // back to 1 when it is absent. recycle() returns the TypedArray for reuse, so it must
            // not be used afterwards.
            TypedArray typArray = obtainStyledAttributes(R.styleable.PicGallery);
            GalItemBg = typArray.getResourceId(R.styleable.PicGallery_android_galleryItemBackground, 1);
            typArray.recycle();
        }

        @Override
        public int getCount() {

            // The thumbnail count follows Imgid, so adding a drawable there is enough to show it
            // in the gallery.
            return Imgid.length;
        }

        @Override
        public Object getItem(int position) {

            // Both the item and its id are the position itself.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is ignored. Each thumbnail is
            // a fixed 150 by 200 pixels, stretched by FIT_XY.
            ImageView imgView = new ImageView(cont);
            imgView.setImageResource(Imgid[position]);
            imgView.setLayoutParams(new Gallery.LayoutParams(150, 200));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setBackgroundResource(GalItemBg);
            return imgView;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity. The launcher is then started
        // explicitly, as with Cancel.
        super.onBackPressed();
        mBackToHomeScreen_intent = new Intent(WallpaperChooser.this, WP8LauncherActivity.class);
        startActivity(mBackToHomeScreen_intent);
        finish();

    }

    @Override
    protected void onPause() {
        // The exit transition is set before the superclass call, while Save, Cancel or Back
        // leaves this screen.
        overridePendingTransition(R.anim.hold, R.anim.zoom_exit);
        super.onPause();
    }
}

package one.wp8.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of the ImageAdapter icons. A tap hands the icon's position back to TileSettings, which
 * reads it as an index into mThumbIds, and closes this screen.
 */
public class IconChooser extends Activity {

	GridView mIcons_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icons_grid);

		mIcons_grid = (GridView) findViewById(R.id.gridview);
		mIcons_grid.setAdapter(new ImageAdapter(this));

		mIcons_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent tileSettings_intent = new Intent(IconChooser.this, TileSettings.class);
				tileSettings_intent.putExtra("Index", "selected_icon");
				tileSettings_intent.putExtra("Position", position);
				startActivity(tileSettings_intent);
				finish();
			}
		});
	}
}

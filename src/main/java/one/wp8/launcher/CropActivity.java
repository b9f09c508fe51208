/*
 * Lets the user crop an image whose Uri arrives as the "imageUri" extra, then scales the crop to
 * the current on-screen size of one home-screen tile button, saves it as a PNG in a public
 * pictures folder and records its path in the "tempPref" preferences before reopening
 * TileSettings. onCreate loads the bitmap and wires the rotate, ratio, guideline and crop controls
 * to the CropImageView. The crop button starts CropAsynTask, whose background step runs cropAction
 * and whose UI-thread step turns the returned "failed", "success" or "" into a toast or a return
 * to TileSettings. The static key sButton_strng, read in onCreate, picks both the target size in
 * cropAction and the file name in getOutputMediaFile, so onCreate must run before either.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Random;

public class CropActivity extends Activity {

	CropImageView mCropImageView;

	/**
	 * Both ratio sides start at 10, so the initial ratio is 10:10, that is 1:1.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
	private static final int ROTATE_NINETY_DEGREES = 90;

	/**
	 * Each seek bar listener writes its own side here and reads the other side, so changing one
	 * bar keeps the other side's last value.
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	// UI Elements
	SeekBar mAspectRatioXSeek, mAspectRatioYSeek;
	TextView mAspectRatioX_txt, mAspectRatioY_txt;
	ToggleButton mFixedAspectRatioToggle;
	Spinner mShowGuidelinesSpin;
	Button mCropButton;
	Button mRotatButton;
	/**
	 * Written by cropAction on the background thread and then scaled; never shown in the view.
	 */
	Bitmap mCroppedImage_btmp;
	/**
	 * Static key naming the tile being customised. A null or unmatched key leaves width and height
	 * unchanged in cropAction and makes getOutputMediaFile return null.
	 */
	public static String sButton_strng;

	/**
	 * These are static, so they keep the previous crop's size whenever no key in cropAction
	 * matches.
	 */
	public static int width = 0;
	public static int height = 0;

	/**
	 * A new Random is made on each getOutputMediaFile call; randomSuffix is then in 65..79,
	 * because nextInt(15) gives 0..14.
	 */
	private static Random random;
	private static int randomSuffix;

	/**
	 * Created once in onCreate and committed from cropAction, which runs on the background thread.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editortemp; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_activity);

		// Initialize components of the app
		mCropImageView = (CropImageView) findViewById(R.id.CropImageView);

		mAspectRatioXSeek = (SeekBar) findViewById(R.id.aspectRatioXSeek);
		mAspectRatioYSeek = (SeekBar) findViewById(R.id.aspectRatioYSeek);

		mFixedAspectRatioToggle = (ToggleButton) findViewById(R.id.fixedAspectRatioToggle);

		mShowGuidelinesSpin = (Spinner) findViewById(R.id.showGuidelinesSpin);

		mRotatButton = (Button) findViewById(R.id.Button_rotate);
		mCropButton = (Button) findViewById(R.id.Button_crop);

		mAspectRatioX_txt = (TextView) findViewById(R.id.aspectRatioX);
		mAspectRatioY_txt = (TextView) findViewById(R.id.aspectRatioY);
		
		//disabled until the fixed aspect ratio toggle is on
		mAspectRatioXSeek.setEnabled(false);
		mAspectRatioYSeek.setEnabled(false);
		
		preferences = getApplicationContext().getSharedPreferences("tempPref", Context.MODE_PRIVATE);
		editortemp = preferences.edit();
		
		// The key is read here when the activity is created, not later when the crop runs.
		sButton_strng = TileSettings.sPref_string;
		
		Bundle b = getIntent().getExtras();
		if(b != null)
		{
			//local reference of bitmap obtained from image store data
			Uri uri_obj = (Uri) getIntent().getExtras().getParcelable("imageUri");
			try
			{
				Bitmap mBitmap1 = getImageFromUri(getApplicationContext(), uri_obj, false);
			
				mCropImageView.setImageBitmap(mBitmap1);
			}
			  // Catch-Handle out of memory Exception		
			 catch (OutOfMemoryError  e) { 
					e.printStackTrace();
					Toast.makeText(CropActivity.this, "Phone memory too low to Crop this Image. " +
							"\r\nPLease clear the System Cache.", Toast.LENGTH_LONG).show();
				}
		}		
		

		mRotatButton.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				try
				{	
					// Each tap adds another 90 degrees to the current rotation; a failure is only
					// logged.
					mCropImageView.rotateImage(ROTATE_NINETY_DEGREES);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		});
		
		
		mFixedAspectRatioToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			// Enable the aspect ratio seek bars only while the ratio is fixed
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The toggle both fixes the ratio in the view and gates the seek bars, so the
				// ratio values can only be edited while the ratio is fixed.
				mCropImageView.setFixedAspectRatio(isChecked);
				if(isChecked)
				{
					mAspectRatioXSeek.setEnabled(true);
					mAspectRatioYSeek.setEnabled(true);
				}
				else
				{
					mAspectRatioXSeek.setEnabled(false);
					mAspectRatioYSeek.setEnabled(false);						
				}
			}
		});
		
		// initial aspect ratio
		mCropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);

		
		mAspectRatioXSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The field is updated before the call, so if the view rejects the ratio the
				// stored X value and the view disagree until the next move; the label is not
				// updated in that case.
				try{mAspectRatioX = progress;
				mCropImageView.setAspectRatio(progress, mAspectRatioY);

				mAspectRatioX_txt.setText(" " + progress);}
				catch(IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}
		});

		mAspectRatioYSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Mirror of the X listener: X is taken from the field and the new Y from this bar.
				try{mAspectRatioY = progress;
				mCropImageView.setAspectRatio(mAspectRatioX, progress);

				mAspectRatioY_txt.setText(" " + progress);}
				catch(IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}
		});

		mShowGuidelinesSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
			 // The spinner position is passed straight through as the guideline mode, so the
			 // spinner's item order must match the mode numbers the view expects.
			 try{ 	mCropImageView.setGuidelines(position);
			 	}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mCropButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is made per click, because an AsyncTask instance can only be executed
				// once.
				new CropAsynTask().execute();
			}
		});
	}

	//On click action of Crop button
	public String cropAction() {

		// Runs on the CropAsynTask worker thread. It returns "failed" when cropping, size lookup
		// or writing fails, "" when no output file could be made, and "success" only after the PNG
		// is written and its path committed.
		try{
			// Get Image
			mCroppedImage_btmp = mCropImageView.getCroppedImage();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return "failed";
		}
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		//Resize bitmap to size of button clicked
		Bitmap new_bmp ;
		
		//Scale the bitmap based on which button it is, taking height and width of that 
		// particular button from WP8HomeScreenFragement
		
		//get height and width of respective buttons
	  try
	  {
		// The key picks which home-screen image button's current height and width become the
		// target size. A button that has not been laid out reports 0 for both.
		if(sButton_strng != null && sButton_strng.equals("dialer_btn"))
		{
			height = WP8HomeScreenFragement.sContact_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sContact_imgbtn.getWidth();	     		
		}

		else if(sButton_strng != null && sButton_strng.equals("message_btn"))
		{
			height = WP8HomeScreenFragement.sMessage_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sMessage_imgbtn.getWidth();	     		

		}

		else if(sButton_strng != null && sButton_strng.equals("email_btn"))
		{
			height = WP8HomeScreenFragement.sEmail_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sEmail_imgbtn.getWidth();	    		

		}

		else if(sButton_strng != null && sButton_strng.equals("flashlight_btn"))
		{
			height = WP8HomeScreenFragement.sFlashlight_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sFlashlight_imgbtn.getWidth();	    		

		}

		else if(sButton_strng != null && sButton_strng.equals("browser_btn"))
		{
			height = WP8HomeScreenFragement.sBrowser_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sBrowser_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("settings_btn"))
		{
			height = WP8HomeScreenFragement.sSettings_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sSettings_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("clock_btn"))
		{
			height = WP8HomeScreenFragement.sClock_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sClock_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("camera_btn"))
		{
			height = WP8HomeScreenFragement.sCamera_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sCamera_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("map_btn"))
		{
			height = WP8HomeScreenFragement.sMap_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sMap_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("music_btn"))
		{
			height = WP8HomeScreenFragement.sMusic_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sMusic_imgbtn.getWidth();	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("contact_btn"))
		{
			height = WP8HomeScreenFragement.sGallery_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sGallery_imgbtn.getWidth();	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("date_and_time_setting"))
		{
			height = WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sDateAndTimeSetting_imgbtn.getWidth();	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("calculator_btn"))
		{
			height = WP8HomeScreenFragement.sCalculator_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sCalculator_imgbtn.getWidth();	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("organiser_btn"))
		{
			height = WP8HomeScreenFragement.sOrganiser_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sOrganiser_imgbtn.getWidth();	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("playstore_btn"))
		{
			height = WP8HomeScreenFragement.sPlaystore_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sPlaystore_imgbtn.getWidth();	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("facebook_btn"))
		{
			height = WP8HomeScreenFragement.sFacebook_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sFacebook_imgbtn.getWidth();

		}
		
		else if(sButton_strng != null && sButton_strng.equals("twitter_btn"))
		{
			height = WP8HomeScreenFragement.sTwitter_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sTwitter_imgbtn.getWidth();

		}
		
		else if(sButton_strng != null && sButton_strng.equals("watsapp_btn"))
		{
			height = WP8HomeScreenFragement.sWatsapp_imgbtn.getHeight();
			width = WP8HomeScreenFragement.sWatsapp_imgbtn.getWidth();

		}
	  }	catch (Exception e) {
			e.printStackTrace();
			return "failed";
		}
		
		String strng = "failed";

		// The fallback is used only when both sizes are non-positive. With no key ever matched,
		// width and height are still 0, so the crop becomes 100x100. Because they are static,
		// later unmatched crops also reuse 100x100.
		if(height <= 0 && width <= 0)
		{
			height = 100;
			width = 100;
			new_bmp = Bitmap.createScaledBitmap(mCroppedImage_btmp, width, height, false);
		}

		else
		{
			// Scales to the exact tile size whatever the crop's shape, so a 300x200 crop on a
			// 150x150 tile is squashed; false means no filtering.
			new_bmp = Bitmap.createScaledBitmap(mCroppedImage_btmp, width, height, false);
		}

		// PNG is lossless, so the quality value 70 has no effect. An immutable bitmap is first
		// copied through convertToMutable before compressing.
		if(new_bmp.isMutable())
			new_bmp.compress(Bitmap.CompressFormat.PNG, 70, byteArrayBitmapStream); 
		else if(!new_bmp.isMutable())
		{
			new_bmp = convertToMutable(new_bmp);
			new_bmp.compress(Bitmap.CompressFormat.PNG, 70, byteArrayBitmapStream); 
		}

		// The whole PNG is held in memory and written to the file in a single call.
		byte[] mByteArray1 = byteArrayBitmapStream.toByteArray();

		// Null when the folder cannot be created or the key matched none of the names.
		File bitmapfile = getOutputMediaFile();


		// The empty result makes onPostExecute do nothing: no toast, and the activity stays open.
		if (bitmapfile == null) {
			return "";
		} 
		else 
		{
			String filepath_btmp = "";
			strng = "failed";
			try {

				//Intent asking the media scanner to scan the saved image file
				Intent mediaScanIntent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE");

				File f = new File(bitmapfile.getPath());

				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);

				// Opening the stream creates or overwrites the file; failing to open it lands in
				// the catch below as "failed".
				FileOutputStream fos = new FileOutputStream(bitmapfile);

				try {
					fos.write(mByteArray1);
				} finally {
					fos.close();
				}
				// The scan is asked for once the file is written.
				this.sendBroadcast(mediaScanIntent);

				filepath_btmp = bitmapfile.getPath().toString();
				//Store in temp preference

				editortemp.putString("CUST_IMG_PATH_Temp", filepath_btmp);
				editortemp.putInt("temp_COLOR_CHOICE", 2);
				editortemp.commit();
				// Reached only after the bytes are written and the preferences committed.
				strng = "success";
				return strng;

			} catch (FileNotFoundException e) {					
				return strng;     
			} catch (IOException e) {					
				return strng;
			}
		}
	}

	//get image from store
	public static Bitmap getImageFromUri(Context context, Uri u, boolean isException)
	{
		// Returns null when the Uri is null, cannot be opened, yields no descriptor, or cannot be
		// decoded.
		Bitmap bitmap = null;
		ParcelFileDescriptor pfd = null;
		try{
			// Returns null when the content provider cannot open the Uri; with no Uri there is
			// nothing to open.
			if(u != null)
				pfd = context.getContentResolver().openFileDescriptor(u, "r");
		}
		catch(FileNotFoundException e)
		{
			return bitmap;
		}
		if(pfd == null)
		{
			return bitmap;
		}

		//bitmap decoded from the file descriptor
		bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
		try {
			// A failed close is only logged; the decoded bitmap is still returned.
			pfd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//In some cases of images from gallery, bitmaps are not returned		
		if(bitmap == null)
		{
			bitmap = null;
		}
		return bitmap;
	}



	//Asynctask to do cropping task off the UI thread
	private class CropAsynTask extends AsyncTask<Void, Void, String>
	{

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread; the result string is handed to onPostExecute on the UI
			// thread.
			return cropAction();
		}

		@Override
		protected void onPostExecute(String strng)
		{
            // An empty result means no output file was available, and nothing is shown.
            if(!strng.equals(""))
			{
				if(strng.equals("failed"))
				{
					Toast.makeText(CropActivity.this, "Crop was not successful, Please try again", Toast.LENGTH_SHORT).show();
				}

				else if(strng.equals("success"))
				{
					// On success TileSettings is started with crop_success set to crop_ok, and
					// this activity finishes so Back does not return to the cropper.
					Intent sendBackDataToTileSettingIntent = new Intent(CropActivity.this, TileSettings.class);
					sendBackDataToTileSettingIntent.putExtra("crop_success", "crop_ok");
					CropActivity.this.startActivity(sendBackDataToTileSettingIntent);
					CropActivity.this.finish();				
				}

				else if(strng.equals(""))
				{

				}
			}
		}

	}

			
	 //create a mutable bitmap by writing the bitmap to a file mapped to memory				
	private Bitmap convertToMutable(Bitmap btmp)
	{
		    // Copies the pixels through a memory-mapped file into a new ARGB_8888 bitmap. The
		    // source is recycled, so callers must use the returned bitmap. If mapping fails, the
		    // untouched original is returned; a failure after the copy returns the new bitmap.
		    RandomAccessFile randomAccessFile = null;
		    try {
		        // this is the file we'll write the bitmap to
		        // we have to use RandomAccessFile because ByteArrayOutputStream copies the
		        // entire byte array when toByteArray() is called
		        File file = new File("/mnt/sdcard/sample/temp.txt");
		        file.getParentFile().mkdirs();
		        
		        randomAccessFile = new RandomAccessFile(file, "rw");

		        // get the width and height of the source bitmap.
		        int width = btmp.getWidth();
		        int height = btmp.getHeight();

		        // Map the file into memory as the buffer holding the bitmap data.
		        FileChannel fc = randomAccessFile.getChannel();
		        // Four bytes per ARGB_8888 pixel, so a 150x150 bitmap maps 150*150*4 = 90,000
		        // bytes of the file.
		        MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_WRITE,0 , width*height*4);

		        // Copy the bitmap into the buffer.
		        btmp.copyPixelsToBuffer(buffer);

		        // Free the source bitmap.
		        btmp.recycle();
		        
		        // Create a mutable bitmap and fill it from the buffer
		        btmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		        // copyPixelsToBuffer left the position at the end; rewinding lets
		        // copyPixelsFromBuffer read from the first pixel.
		        buffer.position(0);
		        btmp.copyPixelsFromBuffer(buffer);
		        fc.close();    
		        randomAccessFile.close();
		    }
		    catch (FileNotFoundException e) 
		    {
		    	return btmp;
		    }
		    catch (IOException e2)
		    {
		    	return btmp;
		    }
		    finally
		    {
		    	// Closing the file closes its channel too, also when mapping or copying threw.
		    	try {
		    		if (randomAccessFile != null)
		    			randomAccessFile.close();
		    	} catch (IOException e3) {
		    		e3.printStackTrace();
		    	}
		    }
		return btmp;
	}
	
	
	//Create a file to save custom image
	private static File getOutputMediaFile() {

		// Builds a target file in the WP8LauncherCustImg folder, chosen by sButton_strng.
		File mediaStorageDir;
		
		//getExternalStoragePublicDirectory is only available from API level 8					
		   if (Build.VERSION.SDK_INT < 8){
			   // Below API level 8 the folder sits at the external storage root, otherwise under
			   // the public Pictures directory.
			   mediaStorageDir = new File (Environment.getExternalStorageDirectory(), "WP8LauncherCustImg");			
		   } else { 
			   mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
						   Environment.DIRECTORY_PICTURES),"WP8LauncherCustImg");
		   }

		if (! mediaStorageDir.exists()){
			// A folder that cannot be created makes the method return null, and cropAction then
			// returns "".
			if (! mediaStorageDir.mkdirs()){
				return null;
			}
		}

		random = new Random();
		// The numeric prefix gives 15 possible names per tile, such as 72custom_dialer_bg.png. Two
		// crops that draw the same number use the same path, and the later write replaces the
		// earlier file.
		randomSuffix = random.nextInt(15)+65;

		File mediaFile = null;

		// Pick the file name according to the button whose custom image is being set
		if(sButton_strng != null && sButton_strng.equals("dialer_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_dialer_bg.png");	     		
		}

		else if(sButton_strng != null && sButton_strng.equals("message_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_message_bg.png");	     		

		}

		else if(sButton_strng != null && sButton_strng.equals("email_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_email_bg.png");	    		

		}

		else if(sButton_strng != null && sButton_strng.equals("flashlight_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_flashlight_bg.png");	    		

		}

		else if(sButton_strng != null && sButton_strng.equals("browser_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_browser_bg.png");	    		
		}
		else if(sButton_strng != null && sButton_strng.equals("settings_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_settings_bg.png");	    		
		}
		else if(sButton_strng != null && sButton_strng.equals("clock_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_clock_bg.png");	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("camera_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_camera_bg.png");	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("map_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_map_bg.png");	    		
		}
		else if(sButton_strng != null && sButton_strng.equals("music_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_music_bg.png");	    		

		}
		else if(sButton_strng != null && sButton_strng.equals("contact_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_contact_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("date_and_time_setting"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_date_and_time_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("calculator_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_calculator_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("organiser_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_organiser_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("playstore_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_playstore_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("facebook_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_facebook_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("twitter_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_twitter_bg.png");	    		

		}
		
		else if(sButton_strng != null && sButton_strng.equals("watsapp_btn"))
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + randomSuffix + "custom_watsapp_bg.png");	    		

		}
		

		// Stays null when the key is null or matches none of the names above.
		return mediaFile;
	}
	



}

package one.wp8.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lets the user fill one of three gallery slots with a picked image. A long press opens the picker
 * for that slot, a tap previews the slot, and save writes the bytes held in baos to a timestamped
 * file before opening the launcher.
 */
@SuppressLint("SimpleDateFormat")
public class PicSelectActivity extends Activity {

	private Gallery picGallery;
	private ImageView picView;
	byte[] photo, photo1, photo2;
	Button save_btn, cancel_btn;
	private PicAdapter imgAdapt;
	private final int PICKER = 1;
	private int currentPic = 0;
	Bitmap bMap;
	ByteArrayOutputStream baos;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_select);
		picView = (ImageView)findViewById(R.id.picture);
		picGallery = (Gallery)findViewById(R.id.gallery);
		save_btn = (Button)findViewById(R.id.pic_save_btn);
		cancel_btn = (Button)findViewById(R.id.pic_cancel_btn);
		imgAdapt = new PicAdapter(this);
		picGallery.setAdapter(imgAdapt);
		
		picGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					// The picker result arrives later in onActivityResult, and addPic writes into
					// currentPic, so the slot must be recorded before the picker starts.
					currentPic = arg2;
					  Intent pickIntent = new Intent();
					  pickIntent.setType("image/*");
					  pickIntent.setAction(Intent.ACTION_GET_CONTENT);
					  startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), PICKER);
					return true;
				}
			});
		

		picGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {     
		    public void onItemClick(AdapterView<?> parent,
		        View v, int position, long id) {
		        picView.setImageBitmap(imgAdapt.getPic(position));
		    }
		});
		
		save_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// The launcher opens only once the picture is written; else the user is told.
					if (!makeFile()) {
						Toast.makeText(PicSelectActivity.this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent return_tohomescreen = new Intent(PicSelectActivity.this, WP8LauncherActivity.class);
		            startActivity(return_tohomescreen);
				
			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
					Intent return_tohomescreen = new Intent(PicSelectActivity.this, WP8LauncherActivity.class);
		            startActivity(return_tohomescreen);
		            finish();
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		   
		if (resultCode == RESULT_OK) 
		{
			if (requestCode == PICKER)
			{
			    pickedUri = data.getData();
			    // The save button is shown only when the picker returned a Uri.
			    if (pickedUri == null) 
				{
					save_btn.setVisibility(View.GONE);
				}
				else if (pickedUri != null)
				{
					save_btn.setVisibility(View.VISIBLE);
				}
				
				String imgPath = "";
				String[] medData = { MediaStore.Images.Media.DATA };
				// Asks the provider for the DATA column to get a file path. If no cursor comes
				// back, the path falls back to the Uri's own path; a provider without the column
				// (or with no path in it) leaves the path empty, and the picture is read from the
				// Uri below.
				Cursor picCursor = managedQuery(pickedUri, medData, null, null, null);
				if(picCursor!=null)
				{
				    int index = picCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				    if (index >= 0 && picCursor.moveToFirst())
				        imgPath = picCursor.getString(index);
				}
				else
				    imgPath = pickedUri.getPath();

			    // baos keeps the bytes that makeFile later writes, for a picture read from any Uri;
			    // it stays null when the picture cannot be read. PNG is lossless, so the quality
			    // argument 0 has no effect.
			    baos = null;
			    Bitmap pickedBitmap = getImageFromUri(getApplicationContext(),pickedUri,400,400, false);
			    if (pickedBitmap != null)
			    {
					baos = new ByteArrayOutputStream();  
					pickedBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos); 
			    }

			if (pickedUri != null) 
			{
				int desiredWidth = 600;
				int desiredHeight = 400;
				Bitmap bitmap = null;
				// First decode with inJustDecodeBounds=true to check dimensions
		        final BitmapFactory.Options options = new BitmapFactory.Options();
		        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imgPath, options);
		        // Calculate inSampleSize
		        int sample_value = 1; 
		        // Raw height and width of image
		        final int height = options.outHeight;
		        final int width = options.outWidth;
		        // Calculate ratios based on the size of the ImageView
		        if (height > desiredHeight || width > desiredWidth) {
		            if (width > height) {
		                // Calculate ratios of height and width to requested height and width
		                final int heightRatio = Math.round((float) height / (float) desiredHeight);
		                // Choose the smallest ratio as inSampleSize value, this will guarantee
		                // a final image with both dimensions larger than or equal to the
		                // requested height and width.
		                sample_value = heightRatio;
		            }
		            else
		            {
		                // Calculate ratios of width and height to requested width and height
		                final int widthRatio = Math.round((float) width / (float) desiredWidth);
		                // Choose the smallest ratio as inSampleSize value, this will guarantee
		                // a final image with both dimensions larger than or equal to the
		                // requested width and height.
		                sample_value = widthRatio;
		            }
		        }	
		        options.inSampleSize = sample_value;
		        // Decode bitmap with inSampleSize set
		       	options.inJustDecodeBounds = false;
		        bitmap = BitmapFactory.decodeFile(imgPath, options);
		        // With no readable path the slot shows the picture read from the Uri.
		        if (bitmap == null)
		            bitmap = pickedBitmap;
			    // Stores the image into the slot that was long-pressed. Setting the adapter again
			    // makes the gallery rebuild its views.
			    imgAdapt.addPic(bitmap);
				picGallery.setAdapter(imgAdapt);
				picView.setImageBitmap(bitmap);
				picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		    }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	 /**
	  * Returns whether the picture was written; the save button's handler opens the launcher only
	  * then. No file is written when getOutputMediaFile returns null or no picture filled baos, and
	  * a failed write leaves no file behind.
	  */
	 private boolean makeFile()
	 {	
		 try{ 	
	    	pictureFile = getOutputMediaFile();
	    	if (pictureFile != null && baos != null)
	    	{
		        try {       			
		    		 Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		    		   File f = new File(pictureFile.getPath());
		    		   Uri contentUri = Uri.fromFile(f);
		    		   mediaScanIntent.setData(contentUri);
		            
		            FileOutputStream fos = new FileOutputStream(pictureFile);
	                try
	                {
	                    photo = baos.toByteArray();
	                    fos.write(photo);
	                }
	                catch(Exception e)
	                {
	                    fos.close();
	                    pictureFile.delete();
	                    return false;
	                }
		                fos.close();
		    		   // The scan is asked for once the file is written.
		    		   this.sendBroadcast(mediaScanIntent);
		    		   return true;
		            } catch (FileNotFoundException e) {
		             
		            } catch (IOException e) {
		            
		            }
		        }
		 }
		 catch(Exception e){}
		 return false;
	 }

	 
	 /**
	  * Returns null if the Uri cannot be opened or decoding fails. Otherwise it returns a bitmap
	  * that keeps the aspect ratio and covers at least width x height. width and height must be
	  * non-zero, or the sample-size division throws.
	  */
	 public static Bitmap getImageFromUri(Context context, Uri uri, int width, int height,boolean isException) 
	    {
	                     Bitmap bitmap = null;
	                     ParcelFileDescriptor pfd = null;

	                     try 
	                     {
	                          pfd = context.getContentResolver().openFileDescriptor(uri, "r");
	                     } 
	                     catch (FileNotFoundException e) 
	                     {
	                         return bitmap;

	                     }

	                     BitmapFactory.Options opts = new BitmapFactory.Options();
	                     opts.inJustDecodeBounds = true;
	                     BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
	                     opts.inJustDecodeBounds = false;

	                     // Integer division, so a source smaller than the target gives 0, which
	                     // the decoder treats as 1. The smaller ratio keeps both sides at or above
	                     // the target: for example, 1600x1200 into 400x400 gives min(4, 3) = 3,
	                     // which the decoder rounds down to 2, so it decodes at 800x600.
	                     if(!isException)
	                           opts.inSampleSize = Math.min(opts.outWidth / width, opts.outHeight / height);

	                     else
	                           opts.inSampleSize = 32;
	                     
	                     Bitmap decoded = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, opts);
	                     try {
	                          pfd.close();
	                     } catch (IOException e) {
	                          e.printStackTrace();
	                     }

	                     if (decoded != null) 
	                     {
	                          int swidth = decoded.getWidth();
	                          int sheight = decoded.getHeight();

	                          // Portrait images are scaled to the target width first, then grown
	                          // further if the height still falls short. Math.ceil keeps rounding
	                          // from leaving a side one pixel under the target.
	                          if (swidth < sheight) 
	                          {
	                             float dx = width;
	                          
	                             float sy = dx / swidth;
	                             int dy = (int) Math.ceil(sheight * sy);
	                             swidth = (int) dx; sheight = dy;
	                             
	                             if (sheight < height) 
	                             {
	                                  float dy1 = height;
	                                  float sx = dy1 / sheight;
	                                  int dx1 = (int) Math.ceil(swidth * sx);
	                                  sheight = (int) dy1; swidth = dx1;
	                             }
	                          } 
	                          else 
	                          {
	                               // Landscape or square images are scaled to the target height
	                               // first. For example, 400x300 becomes ceil(400 * 400/300) = 534
	                               // wide and 400 high, which already covers 400 wide, so the
	                               // second step is skipped.
	                               float dy = height;
	                               float sx = dy / sheight;
	                               int dx1 = (int) Math.ceil(swidth * sx);
	                               sheight = (int) dy; swidth = dx1;
	                               
	                               if (swidth < width) 
	                               {
	                                   float dx2 = width;
	                                   float sy = dx2 / swidth;
	                                   int dy1 = (int) Math.ceil(sheight * sy);
	                                   sheight = dy1;swidth = (int) dx2;
	                               }
	                          }
	                          bitmap = Bitmap.createScaledBitmap(decoded, swidth, sheight, false);
	                          // At the same size createScaledBitmap hands back decoded itself.
	                          if (bitmap != decoded)
	                               decoded.recycle();
	                          return bitmap;
                    }
                    return bitmap;
	          } 

	 
	 

	 /**
	  * Returns null when the folder neither exists nor can be created. The name only resolves to
	  * the second, so two saves in the same second get the same path.
	  */
	 private static File getOutputMediaFile()
	 {
	        // To be safe, you should check that the SDCard is mounted
	        // using Environment.getExternalStorageState() before doing this.
	        String root = Environment.getExternalStorageDirectory().toString();

	        File mediaStorageDir = new File(root+ "/WP8 Gallery");

	        // Create the storage directory if it does not exist
	        File file = null;
	        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs())
	        {
	            // Create a media file name
	            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	             file = new File(mediaStorageDir.getPath() + File.separator + 
	                "IMG_"+ timeStamp + ".png");
	        }

	        return file;
	      
	    }
	 
	 File pictureFile;
	 Uri pickedUri;
	 /**
	  * Created and filled with placeholders by the PicAdapter constructor. It always has three
	  * slots.
	  */
	 public Bitmap[] imageBitmaps;
	 
	 public class PicAdapter extends BaseAdapter
	    {    
	        //gallery context
	        private Context galleryContext;
	        Bitmap placeholder;
	        int defaultItemBackground;
	        

	        /**
	         * Every new adapter replaces imageBitmaps with three fresh placeholder entries, which
	         * drops any images picked before.
	         */
	        public PicAdapter(Context c)
	        {
	         
	            //instantiate context
	            galleryContext = c;
	            //create bitmap array
	            imageBitmaps = new Bitmap[3];
	            //create placeholder bitmap for empty spaces in gallery
	            placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.images_ico);
	            for(int i=0;i<imageBitmaps.length;i++)
	           {
	            imageBitmaps[i] = placeholder;
	            }
	            TypedArray styleAttrs = galleryContext.obtainStyledAttributes(R.styleable.PicGallery);
	            //get the default gallery item background resource
	            defaultItemBackground = styleAttrs.getResourceId(R.styleable.PicGallery_android_galleryItemBackground, 0);
	           //recycle attributes
	            styleAttrs.recycle();
	        }

	        //return number of data items i.e. bitmap images
	        @Override
	        public int getCount() 
	        {
	            return imageBitmaps.length;
	        }

	        //return item at specified position
	        @Override
	        public Object getItem(int position)
	        {
	            // The item is just its position. Bitmaps are read through getPic instead.
	            return position;
	        }

	        //return item ID at specified position
	        @Override
	        public long getItemId(int position) 
	        {
	            return position;
	        }

	        //return view at specified position
	        @Override
	        @SuppressWarnings("deprecation")
			public View getView(int position, View convertView, ViewGroup parent)
	        {
	            //create the view
	            ImageView imageView = new ImageView(galleryContext);
	            //specify the bitmap at this position in the array
	            imageView.setImageBitmap(imageBitmaps[position]);
	            
	            //set layout options
	            imageView.setLayoutParams(new Gallery.LayoutParams(300, 200));
	            //scale type within view area
	            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	            //set default gallery item background
	            imageView.setBackgroundResource(defaultItemBackground);
	            //return the view
	            return imageView;
	        }

	        public void addPic(Bitmap newPic)
	        {
	        	imageBitmaps[currentPic] = newPic;
	        }
	     
	        public Bitmap getPic(int posn)
	        {
	        	
	            return imageBitmaps[posn];
	        }
	    }

}

/*
 * An activity that lets the user choose up to four slideshow pictures from the device gallery, one
 * per image slot. onCreate shows either the user's saved pictures (decoded from paths in the
 * default shared preferences) or bundled drawables, depending on the PICS_SLIDESHOW preference.
 * Tapping a slot checks that external storage is mounted and launches an ACTION_PICK with request
 * code 1 to 4. onActivityResult rescales the picked image through getImageFromUri, shows it,
 * writes it as a PNG under the public Pictures directory, asks the media scanner to index it, and
 * stores a per-slot flag and path. The save button sets PICS_SLIDESHOW so the next onCreate reads
 * those stored paths, then starts WP8LauncherActivity.
 */
package one.wp8.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crittercism.app.Crittercism;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryPick extends Activity {

	/**
	 * Resources used only to load the four bundled default drawables.
	 */
	private Resources res;
	private Drawable drawable1, drawable2, drawable3, drawable4;
	public ImageView mImageView1, mImageView2, mImageView3, mImageView4;
	public Bitmap mBitmap1, mBitmap2, mBitmap3, mBitmap4;
	/**
	 * Static, so these outlive the activity instance; mPictureFileN is the PNG target for slot N,
	 * and mMediaStorageDir is assigned only by getOutputMediaFile1.
	 */
	public static File mMediaStorageDir, mPictureFile1, mPictureFile2,
			mPictureFile3, mPictureFile4;
	/**
	 * Slot drawables wrapping each rescaled bitmap, assigned in onActivityResult after a
	 * successful decode.
	 */
	public static BitmapDrawable mBitmapDrawable1, mBitmapDrawable2,
			mBitmapDrawable3, mBitmapDrawable4;
	/**
	 * PNG-encoded bytes of each slot's rescaled bitmap, written verbatim to the matching
	 * mPictureFileN.
	 */
	byte[] mByteArray1, mByteArray2, mByteArray3, mByteArray4;
	public static byte[] mByteArray0;
	/**
	 * Static copies of each written PNG path, holding the same value stored under PIC_N_PATH.
	 */
	public static String picStrng1, picStrng2, picStrng3, picStrng4;
	/**
	 * Bitmaps decoded at startup from the stored PIC_N_PATH files.
	 */
	Bitmap mUserBitmap1, mUserBitmap2, mUserBitmap3, mUserBitmap4;
	ByteArrayOutputStream mByteArrayOutputStream;
	String mAnimCheck_strng;
	/**
	 * String form of the content URI picked for each slot.
	 */
	public String mUriString1, mUriString2, mUriString3, mUriString4;
	public SharedPreferences pref;
	SharedPreferences.Editor mEditor;
	/**
	 * Per-slot flags read from FIRST/SECOND/THIRD/FOURTH_IMAGE_CLICKED, true once that slot's PNG
	 * has been written.
	 */
	boolean mUserImagPref1, mUserImagPref2, mUserImagPref3, mUserImagPref4;
	public Typeface font;
	public TextView mGalleryPickHeader_txt, mPicHeader_txt;
	public Button mSave_btn;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fadein/hold pair plays as this activity enters; onPause plays the reverse
		// hold/fadeout pair.
		overridePendingTransition(R.anim.fadein, R.anim.hold);
		setContentView(R.layout.gallery_pick);
		mImageView1 = (ImageView) findViewById(R.id.img_slideshow1);
		mImageView2 = (ImageView) findViewById(R.id.img_slideshow2);
		mImageView3 = (ImageView) findViewById(R.id.img_slideshow3);

		mImageView4 = (ImageView) findViewById(R.id.img_slideshow4);
		res = getResources();

		drawable1 = res.getDrawable(R.drawable.slide_img1);
		drawable2 = res.getDrawable(R.drawable.slide_img2);
		drawable3 = res.getDrawable(R.drawable.slide_img3);
		drawable4 = res.getDrawable(R.drawable.img23);

		mSave_btn = (Button) findViewById(R.id.pic_selection_save_btn);

		mGalleryPickHeader_txt = (TextView) findViewById(R.id.gallery_pick_header_txt);
		mPicHeader_txt = (TextView) findViewById(R.id.pic_header);

		font = Typeface.createFromAsset(getAssets(), "font/metro.ttf");
		mGalleryPickHeader_txt.setTypeface(font);
		mPicHeader_txt.setTypeface(font);

		// This preference store is shared by the startup read, the save button and every result
		// block below.
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		mUserImagPref1 = pref.getBoolean("FIRST_IMAGE_CLICKED", false);
		mUserImagPref2 = pref.getBoolean("SECOND_IMAGE_CLICKED", false);
		mUserImagPref3 = pref.getBoolean("THIRD_IMAGE_CLICKED", false);
		mUserImagPref4 = pref.getBoolean("FOURTH_IMAGE_CLICKED", false);

		// The default "nil" means the save button has never been pressed, so the bundled drawables
		// are shown instead. Only the exact value "pics_slideshow" shows the save button
		// immediately; otherwise it becomes visible at the end of onActivityResult once a bitmap
		// exists.
		mAnimCheck_strng = pref.getString("PICS_SLIDESHOW", "nil");
		if (mAnimCheck_strng.equals("pics_slideshow")) {
			mSave_btn.setVisibility(View.VISIBLE);
			if (mUserImagPref1 || mUserImagPref2 || mUserImagPref3
					|| mUserImagPref4) {

				// One ARGB_8888 options object is reused for all four file decodes.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				// A slot whose flag is false keeps the image set in the layout, because the
				// bundled drawables are applied only in the else branch when PICS_SLIDESHOW is
				// unset.
				if (mUserImagPref1) {
					// The "nil_1" fallback is only reached if the flag is set but the path is
					// missing. decodeFile returns null for an unreadable path, and passing null to
					// setImageBitmap leaves the slot empty.
					String photoPath1 = pref.getString("PIC_1_PATH", "nil_1");
					mUserBitmap1 = BitmapFactory.decodeFile(photoPath1, options);
					mImageView1.setImageBitmap(mUserBitmap1);
				}

				if (mUserImagPref2) {
					String photoPath2 = pref.getString("PIC_2_PATH", "nil_2");
					mUserBitmap2 = BitmapFactory.decodeFile(photoPath2, options);
					mImageView2.setImageBitmap(mUserBitmap2);
				}
				if (mUserImagPref3) {
					String photoPath3 = pref.getString("PIC_3_PATH", "nil_3");
					mUserBitmap3 = BitmapFactory.decodeFile(photoPath3, options);
					mImageView3.setImageBitmap(mUserBitmap3);
				}
				if (mUserImagPref4) {
					String photoPath4 = pref.getString("PIC_4_PATH", "nil_4");
					mUserBitmap4 = BitmapFactory.decodeFile(photoPath4, options);
					mImageView4.setImageBitmap(mUserBitmap4);
				}
			}
		} else {
			mImageView1.setImageDrawable(drawable1);
			mImageView2.setImageDrawable(drawable2);
			mImageView3.setImageDrawable(drawable3);
			mImageView4.setImageDrawable(drawable4);
		}

		// The four slot listeners are identical except for the dialog text and the request code 1
		// to 4. onActivityResult uses that code to decide which slot the picked image fills.
		mImageView1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// The picked image is later written to external storage. When it is not mounted, a
				// dialog is shown instead of the picker.
				if (checkSdCard() == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GalleryPick.this);
					builder.setIcon(R.drawable.sd_icon);
					builder.setTitle("! Warning");
					builder.setMessage("Insert Memory Card To change the Pictures");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// This activity is not finished here, so it stays on the back
									// stack beneath the launcher home.
									Intent goBackHome = new Intent(
											GalleryPick.this,
											WP8LauncherActivity.class);
									startActivity(goBackHome);
								}
							});
					builder.show();

				} else if (checkSdCard() == true) {
					// Opens a gallery chooser over external images; the chosen item's URI comes
					// back in onActivityResult with request code 1.
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
				}
			}
		});
		mImageView2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (checkSdCard() == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GalleryPick.this);
					builder.setIcon(R.drawable.sd_icon);
					builder.setTitle("! Warning");
					builder.setMessage("Insert Memory Card To Use Camera");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent goBackHome = new Intent(
											GalleryPick.this,
											WP8LauncherActivity.class);
									startActivity(goBackHome);
								}
							});
					builder.show();

				} else if (checkSdCard() == true) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 2);
				}
			}
		});
		mImageView3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (checkSdCard() == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GalleryPick.this);
					builder.setIcon(R.drawable.sd_icon);
					builder.setTitle("! Warning");
					builder.setMessage("Insert Memory Card To Use Camera");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent goBackHome = new Intent(
											GalleryPick.this,
											WP8LauncherActivity.class);
									startActivity(goBackHome);
								}
							});
					builder.show();

				} else if (checkSdCard() == true) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 3);
				}
			}
		});
		mImageView4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (checkSdCard() == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GalleryPick.this);
					builder.setIcon(R.drawable.sd_icon);
					builder.setTitle("! Warning");
					builder.setMessage("Insert Memory Card To Use Camera");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent goBackHome = new Intent(
											GalleryPick.this,
											WP8LauncherActivity.class);
									startActivity(goBackHome);
								}
							});
					builder.show();

				} else if (checkSdCard() == true) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 4);
				}
			}

		});
		// Saving only switches the display mode: per-slot flags and paths were already committed
		// by onActivityResult as each pick succeeded.
		mSave_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				String myBreadcrumb = "My Breadcrumb--GalleryPick";
				// Leaves a breadcrumb through the Crittercism library before navigating away.
				Crittercism.leaveBreadcrumb(myBreadcrumb);
				
				// startActivity only queues the launch. The commit below therefore finishes before
				// the started activity's callbacks run on the main thread.
				Intent goBackHome = new Intent(GalleryPick.this,
						WP8LauncherActivity.class);
				startActivity(goBackHome);
				Toast.makeText(GalleryPick.this, "Image Preferences Saved",
						Toast.LENGTH_SHORT).show();

				mEditor = pref.edit();
				mEditor.putString("PICS_SLIDESHOW", "pics_slideshow");
				mEditor.commit();

			}

		});

	}

	/**
	 * Applies the exit fade as this activity is paused, mirroring the entry transition set in
	 * onCreate.
	 */
	protected void onPause() {
		overridePendingTransition(R.anim.hold, R.anim.fadeout);
		super.onPause();
	}

	@SuppressWarnings("unused")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						Uri mImageCaptureUri = data.getData();
						mUriString1 = mImageCaptureUri.toString();
						// Target box 390x220 with forException false, so the sample size is
						// derived from the image's real bounds.
						mBitmap1 = getImageFromUri(getApplicationContext(),
								mImageCaptureUri, 390, 220, false);
						mImageView1.setImageBitmap(mBitmap1);
						mBitmapDrawable1 = new BitmapDrawable(mBitmap1);

						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument 100 does not affect the output.
						mBitmap1.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						mByteArray1 = baos1.toByteArray();
						// Always the same file, Pictures/WP8Launcher/1.png, so a new pick
						// overwrites the previous slot-1 picture. A null result means the folder
						// could not be created; the return then also skips the save-button check
						// at the end of this method.
						mPictureFile1 = getOutputMediaFile1();
					
						if (mPictureFile1 == null) {
							return;
						}
						try {
							// The scan intent is built first but broadcast only after the stream
							// is closed, so the scanner indexes the complete file.
							Intent mediaScanIntent = new Intent(
									"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							File f = new File(mPictureFile1.getPath());
							Uri contentUri = Uri.fromFile(f);
							mediaScanIntent.setData(contentUri);
							FileOutputStream fos = new FileOutputStream(
									mPictureFile1);

							try {
								// The finally block closes the stream even when write throws; the
								// IOException then skips the preference updates below.
								fos.write(mByteArray1);
							} finally {
								fos.close();
							}
							GalleryPick.this.sendBroadcast(mediaScanIntent);
						     
							// The flag and path are committed only after a successful write, so
							// onCreate decodes only files whose write finished.
							mEditor = pref.edit();
							mEditor.putBoolean("FIRST_IMAGE_CLICKED", true);
							mEditor.commit();


							picStrng1 = mPictureFile1.getPath().toString();
							
							String pic_1_Path = mPictureFile1.getPath()
									.toString();
							mEditor = pref.edit();
							mEditor.putString("PIC_1_PATH", pic_1_Path);
							mEditor.commit();
							

						} catch (FileNotFoundException e) {

						} catch (IOException e) {

						}
					} catch (Exception e) {

					} catch (Error err) {

					}
				}
			}
		}
		// Slot 2: same flow as slot 1, writing 2.png and setting SECOND_IMAGE_CLICKED and
		// PIC_2_PATH.
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						Uri mImageCaptureUri = data.getData();
						mUriString2 = mImageCaptureUri.toString();
						mBitmap2 = getImageFromUri(getApplicationContext(),
								mImageCaptureUri, 390, 220, false);
						mImageView2.setImageBitmap(mBitmap2);
						mBitmapDrawable2 = new BitmapDrawable(mBitmap2);

						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						mBitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						mByteArray2 = baos1.toByteArray();
						// getOutputMediaFile2 resolves its folder name independently of slot 1, as
						// its own code shows.
						mPictureFile2 = getOutputMediaFile2();
						if (mPictureFile2 == null) {
							return;
						}
						try {
							Intent mediaScanIntent = new Intent(
									"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							File f = new File(mPictureFile2.getPath());
							Uri contentUri = Uri.fromFile(f);
							mediaScanIntent.setData(contentUri);
							FileOutputStream fos = new FileOutputStream(
									mPictureFile2);

							try {
								fos.write(mByteArray2);
							} finally {
								fos.close();
							}
							GalleryPick.this.sendBroadcast(mediaScanIntent);

							
							mEditor = pref.edit();
							mEditor.putBoolean("SECOND_IMAGE_CLICKED", true);
							mEditor.commit();

						
							picStrng2 = mPictureFile2.getPath().toString();
						    
							String pic_2_Path = mPictureFile2.getPath()
									.toString();
							mEditor = pref.edit();
							mEditor.putString("PIC_2_PATH", pic_2_Path);
							mEditor.commit();

						} catch (FileNotFoundException e) {
							
						} catch (IOException e) {
							
						}
					} catch (Exception e) {

					} catch (Error err) {

					}
				}
			}
		}
		// Slot 3: same flow, writing 3.png and setting THIRD_IMAGE_CLICKED and PIC_3_PATH.
		if (requestCode == 3) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						Uri mImageCaptureUri = data.getData();
						mUriString3 = mImageCaptureUri.toString();
						mBitmap3 = getImageFromUri(getApplicationContext(),
								mImageCaptureUri, 390, 220, false);
						mImageView3.setImageBitmap(mBitmap3);
						mBitmapDrawable3 = new BitmapDrawable(mBitmap3);

						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						mBitmap3.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						mByteArray3 = baos1.toByteArray();
						mPictureFile3 = getOutputMediaFile3();
						if (mPictureFile3 == null) {
							return;
						}
						try {
							Intent mediaScanIntent = new Intent(
									"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							File f = new File(mPictureFile3.getPath());
							Uri contentUri = Uri.fromFile(f);
							mediaScanIntent.setData(contentUri);
							FileOutputStream fos = new FileOutputStream(
									mPictureFile3);

							try {
								fos.write(mByteArray3);
							} finally {
								fos.close();
							}
							GalleryPick.this.sendBroadcast(mediaScanIntent);
							
							mEditor = pref.edit();

							mEditor.putBoolean("THIRD_IMAGE_CLICKED", true);
							mEditor.commit();

							
							picStrng3 = mPictureFile3.getPath().toString();

					
							String pic_3_Path = mPictureFile3.getPath()
									.toString();
							mEditor = pref.edit();
							mEditor.putString("PIC_3_PATH", pic_3_Path);
							mEditor.commit();

							
						} catch (FileNotFoundException e) {

						} catch (IOException e) {

						}
					} catch (Exception e) {

					} catch (Error err) {

					}
				}
			}
		}
		// Slot 4: same flow, writing 4.png and setting FOURTH_IMAGE_CLICKED and PIC_4_PATH.
		if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {
						Uri mImageCaptureUri = data.getData();
						mUriString4 = mImageCaptureUri.toString();
						mBitmap4 = getImageFromUri(getApplicationContext(),
								mImageCaptureUri, 390, 220, false);
						mImageView4.setImageBitmap(mBitmap4);
						mBitmapDrawable4 = new BitmapDrawable(mBitmap4);

						ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
						mBitmap4.compress(Bitmap.CompressFormat.PNG, 100, baos1);
						mByteArray4 = baos1.toByteArray();
						mPictureFile4 = getOutputMediaFile4();
						if (mPictureFile4 == null) {
							return;
						}
						try {
							Intent mediaScanIntent = new Intent(
									"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							File f = new File(mPictureFile4.getPath());
							Uri contentUri = Uri.fromFile(f);
							mediaScanIntent.setData(contentUri);
							FileOutputStream fos = new FileOutputStream(
									mPictureFile4);

							try {
								fos.write(mByteArray4);
							} finally {
								fos.close();
							}
							GalleryPick.this.sendBroadcast(mediaScanIntent);

							mEditor = pref.edit();

							mEditor.putBoolean("FOURTH_IMAGE_CLICKED", true);
							mEditor.commit();

							picStrng4 = mPictureFile4.getPath().toString();
							String pic_4_Path = mPictureFile4.getPath()
									.toString();
							mEditor = pref.edit();
							mEditor.putString("PIC_4_PATH", pic_4_Path);
							mEditor.commit();

						} catch (FileNotFoundException e) {
							
						} catch (IOException e) {
							
						}
					} catch (Exception e) {

					} catch (Error err) {

					}
				}
			}
		}
		// The mBitmapN fields persist across results within this instance, so one earlier
		// successful pick keeps the save button visible even if the current decode failed.
		if (mBitmap1 == null && mBitmap2 == null && mBitmap3 == null
				&& mBitmap4 == null) {

		} else {
			mSave_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true only for MEDIA_MOUNTED. A read-only mount (MEDIA_MOUNTED_READ_ONLY) or a
	 * removed card both return false.
	 */
	private boolean checkSdCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Decodes the image behind a content URI in two passes, then scales it so that it covers
	 * maxWidth x maxHeight on both axes while keeping the aspect ratio. The first pass reads only
	 * the bounds; the second decodes with a sample size to save memory; an exact
	 * createScaledBitmap finishes the job. It returns null if the descriptor cannot be opened or
	 * the decode fails.
	 */
	public static Bitmap getImageFromUri(Context context, Uri mSelectedImage,
			int maxWidth, int maxHeight, boolean forException) {
		Bitmap resizedBitmap = null;
		Bitmap importImage = null;
		ParcelFileDescriptor mPfd = null;
		try {
			mPfd = context.getContentResolver().openFileDescriptor(
					mSelectedImage, "r");
		} catch (FileNotFoundException e) {
			// importImage is still null here, so an unopenable URI yields null.
			return importImage;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFileDescriptor(mPfd.getFileDescriptor(), null,
				opts);

		opts.inJustDecodeBounds = false;

		if (!forException) {
			// inSampleSize is the whole-number ratio of the smaller overshoot, so the decoded image
			// still covers the target on both axes. For example, 3120x4160 against 390x220 gives
			// scaleX 8, scaleY 18, sample size 8. A source smaller than the target gives 0, which
			// the decoder treats as 1.
			int scaleX = opts.outWidth / maxWidth;
			int scaleY = opts.outHeight / maxHeight;

			opts.inSampleSize = Math.min(scaleX, scaleY);
		} else {
			// With forException true, the fixed sample size 32 decodes at one thirty-second of
			// each dimension, regardless of the source size.
			opts.inSampleSize = 32;

		}

		importImage = BitmapFactory.decodeFileDescriptor(mPfd.getFileDescriptor(), null,
			opts);
		try {
			// A close failure is only printed, since the bitmap has already been decoded.
			mPfd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A null from the decoder, for data it cannot read, skips the scaling and returns null.
		if (importImage != null) {

			int originalWidth = importImage.getWidth();
			int originalHeight = importImage.getHeight();

			int newHeight = originalHeight;
			int newWidth = originalWidth;

			// Scale so that the result covers at least maxWidth x maxHeight
			if (originalWidth < originalHeight) {

				float ratioWidth = ((float) maxWidth / originalWidth);
				newWidth = maxWidth;
				newHeight = (int) Math.ceil(ratioWidth * originalHeight);

				if (newHeight < maxHeight) {

					float ratioHeight = ((float) maxHeight / newHeight);
					newHeight = maxHeight;
					newWidth = (int) Math.ceil(ratioHeight * newWidth);
				}
			} else {

				float ratioHeight = ((float) maxHeight / originalHeight);
				newHeight = maxHeight;
				newWidth = (int) Math.ceil(ratioHeight * originalWidth);

				if (newWidth < maxWidth) {

					float ratioWidth = ((float) maxWidth / newWidth);
					newWidth = maxWidth;
					newHeight = (int) Math.ceil(ratioWidth * newHeight);
				}
			}

			// With filter false, the resize is not bilinear-filtered.
			resizedBitmap = Bitmap.createScaledBitmap(importImage, newWidth,
					newHeight, false);
		}

		return resizedBitmap;
	}

	/**
	 * Returns Pictures/WP8Launcher/1.png, creating the folder if needed. It returns null only when
	 * the folder is absent and mkdirs fails. It also records the folder in the static
	 * mMediaStorageDir.
	 */
	private static File getOutputMediaFile1() {
		mMediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"WP8Launcher");
		if (!mMediaStorageDir.exists()) {
			if (!mMediaStorageDir.mkdirs()) {

				return null;
			}
		}

		File mediaFile;
		mediaFile = new File(mMediaStorageDir.getPath() + File.separator
				+ "1.png");

		return mediaFile;
	}

	/**
	 * Returns Pictures/Wp8Launcher/2.png, creating that folder if needed. It returns null only
	 * when mkdirs fails, and uses a local directory variable.
	 */
	private static File getOutputMediaFile2() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Wp8Launcher");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}

		File mediaFile;
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "2.png");

		return mediaFile;
	}

	/**
	 * Returns Pictures/Wp8Launcher/3.png, with the same folder creation and null rule as the
	 * slot-2 method.
	 */
	private static File getOutputMediaFile3() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Wp8Launcher");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}

		File mediaFile;
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "3.png");

		return mediaFile;
	}

	/**
	 * Returns Pictures/Windows 8 Launcher/4.png, with the same folder creation and null rule.
	 */
	private static File getOutputMediaFile4() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Windows 8 Launcher");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}
		File mediaFile;

		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "4.png");

		return mediaFile;
	}

	/**
	 * super finishes this activity, and the launcher home is then started explicitly rather than
	 * relying on whatever lies beneath it in the back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent back_to_homescreen = new Intent(GalleryPick.this,
				WP8LauncherActivity.class);

		startActivity(back_to_homescreen);
	}
}

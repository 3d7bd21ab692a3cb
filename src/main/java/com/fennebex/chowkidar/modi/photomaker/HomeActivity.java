/*
 * Drives the home screen's photo intake: a camera capture or a gallery pick is routed through
 * onActivityResult into the crop screen, and the cropped result is handed to PhotoEditActivity.
 * The camera and gallery clicks first pass checkAndRequestPermissions, and
 * onRequestPermissionsResult replays the matching click by its request code (15 camera, 16
 * gallery) once write-storage is granted. The static file field carries the capture target from
 * onClickCamera to the request-2 result branch. Both intake paths crop into crop.jpeg in the app's
 * files directory, and every other activity result ends in showAd.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class HomeActivity extends TopActivity {

	/**
	 * Capture target set by onClickCamera and read by the request-2 branch of onActivityResult,
	 * which clears it after starting the crop; being static, it outlives a recreated activity
	 * instance.
	 */
	private static File file;

	/**
	 * Below Lollipop this gives a plain file URI; otherwise it gives a content URI from the
	 * FileProvider whose authority is the package name plus ".provider", and falls back to a file
	 * URI if that lookup throws.
	 */
	public static Uri getUriFromFile(Context c, File file) {
		Uri uri;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			uri = Uri.fromFile(file);
		} else {
			try {
				uri = FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".provider", file);
			} catch(Exception e) {
				uri = Uri.fromFile(file);
			}
		}
		return uri;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdHelper.initMainActivity(this, savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.menu_rate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Tries the store app's market: link first; if no activity handles it,
					// startActivity throws and the catch opens the web listing instead.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
					startActivity(intent);
				} catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
					startActivity(intent);
				}
			}
		});
		
		findViewById(R.id.menu_share).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi,Check out this awesome \""+getString(R.string.app_name)+"\" Maker app and Show your support to Nation & Modi Ji ,available at Google Play store for FREE \nhttp://play.google.com/store/apps/details?id="+getPackageName());
					// Request code 201 matches no branch in onActivityResult, so returning from
					// the chooser lands in showAd.
					startActivityForResult(Intent.createChooser(shareIntent, "Share via"), 201);
				}catch(Exception e){
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop starts only if the camera actually wrote the capture file, and any earlier
		// crop.jpeg is deleted before it is reused as the crop output.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK){
			if(file != null && file.exists()){
				File out = new File(getFilesDir(), "crop.jpeg");
				if(out.exists()){
					out.delete();
				}
				Uri uri = Uri.fromFile(file);
				CropImage.ActivityBuilder builder = CropImage.activity(uri).setActivityTitle("Crop").setAllowRotation(true).setGuidelines(CropImageView.Guidelines.ON).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setOutputUri(Uri.fromFile(out));
				startActivityForResult(builder.getIntent(this), 2012);
				// Clearing the field keeps a later request-2 result from cropping the same capture
				// again.
				file = null;
			}
		} else if(requestCode == 200 && resultCode == Activity.RESULT_OK){
			File out = new File(getFilesDir(), "crop.jpeg");
			if(out.exists()){
				out.delete();
			}
			// The picked image's URI goes straight to the crop screen, with the same crop settings
			// and output as the camera path.
			Uri uri = data.getData();
			CropImage.ActivityBuilder builder = CropImage.activity(uri).setActivityTitle("Crop").setAllowRotation(true).setGuidelines(CropImageView.Guidelines.ON).setOutputCompressFormat(Bitmap.CompressFormat.JPEG).setOutputUri(Uri.fromFile(out));
			startActivityForResult(builder.getIntent(this), 2012);
		} else if(2012 == requestCode && resultCode ==RESULT_OK){
			// Reads the cropped image's URI from the returned intent and opens the editor on it.
			Uri uri = data.getData();
			startActivityForResult(new Intent(this, PhotoEditActivity.class).setData(uri), 23);
		}else {
			// Reached by any unmatched request or non-OK result, such as a cancelled capture, the
			// share chooser (201), the settings screen (12) or the editor (23).
			showAd();
		}
	}
	
	public void onClickCamera(View view){
		// A false result means the permission is still pending, and the click does nothing now. A
		// later grant re-enters here through onRequestPermissionsResult with a null view, which
		// this method never reads.
		if(checkAndRequestPermissions(15)){
			try{
				// The capture starts only when external storage is mounted; otherwise the click
				// does nothing.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// An old capture is deleted so that the exists check in onActivityResult
					// reflects only this capture.
					file = new File(getFilesDir(), "capture_1.png");
					if(file.exists()){
						file.delete();
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromFile(getApplicationContext(), file));
					startActivityForResult(intent, 2);
				}
			}catch(Exception e){}
		}
	}
	
	public void onClickGallery(View view){
		if(checkAndRequestPermissions(16)){
			try{
				Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.setType("image/*");
				startActivityForResult(photoPickerIntent, 200);
			}catch(Exception e){
				// Falls back to the crop library's own picker when the plain content picker cannot
				// be started.
				CropImage.startPickImageActivity(this);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public boolean checkAndRequestPermissions(int req) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			if (!writeExternalStorage){
				if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("checked_perm", false)){
					requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, req);
					// commit() writes the flag synchronously, so the next click already takes the
					// second branch.
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("checked_perm", true).commit();
				} else {
					if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},  req);
					} else {
						new AlertDialog.Builder(this).setTitle("Storage permission required").setMessage("To take selfie & Save picture to phone,You need to allow storage permssion from App settings.").setPositiveButton("Continue", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try{
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getPackageName(), null);
									intent.setData(uri);
									// Request code 12 matches nothing in onActivityResult, so
									// returning from settings leads to showAd and does not retry
									// the click.
									startActivityForResult(intent, 12);
								}catch(Exception e){}
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}).create().show();
					}
				}
				return false;
			}
		}
		return true;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Checks the live grant state instead of reading grantResults, then replays whichever
		// click made the request.
		boolean writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if(writeExternalStorage){
			if(requestCode == 15){
				onClickCamera(null);
			} else if(requestCode == 16){
				onClickGallery(null);
			}
		}
	}
}

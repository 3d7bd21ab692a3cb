/*
 * Opens an editor on the image URI carried by the launching intent, loading it asynchronously
 * through PhotoLoader into the editor's source view, and ties an AdHelper to the activity
 * lifecycle. Saving is handled by two overrides: getSaveFile picks a timestamped JPEG in a public
 * Pictures subfolder, and onSaveSuccess registers the written file with the media scanner, then
 * opens SavedActivity on it and finishes.
 */
package com.fennebex.chowkidar.modi.photomaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.fennebex.chowkidar.modi.photomaker.utils.PhotoLoader;

import java.io.File;

public class PhotoEditActivity extends EditImageActivity {
	protected AdHelper _adHelper = new AdHelper();
	protected void onResume() {
		super.onResume();
		if (_adHelper != null)
			_adHelper.resume();
	}


	protected void onPause() {
		if (_adHelper != null)
			_adHelper.pause();
		super.onPause();
	}


	protected void onDestroy() {
		if (_adHelper != null)
			_adHelper.destroy();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (_adHelper != null)
			_adHelper.onCreate(this, 0);
		// Without a data URI, the editor opens with no image loaded.
		if(getIntent().getData() != null){
			loadImage();
		}
	}
	
	private void loadImage(){
		Uri mSourceUri = getIntent().getData();
		PhotoLoader.getInstance().startLoadImage(this, mSourceUri,new PhotoLoader.IOnImageloadListener() {
			
			@Override
			public void onImageLoaded(Bitmap result) {
				setImageBitmap(result);
			}
		});
		
	}

	@Override
	protected void onSaveSuccess(final String imagePath) {
		final File outputFile = new File(imagePath);
		final Uri uri = Uri.fromFile(outputFile);
		// The scan starts on the UI thread, and SavedActivity is opened from the scanner's
		// completion callback.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MediaScannerConnection.scanFile(PhotoEditActivity.this, new String[]{outputFile.getAbsolutePath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
					
					@Override
					public void onScanCompleted(String path, Uri scannedUri) {
						// The scanner reports a null URI when it couldn't add the file, so the
						// plain file URI is passed instead.
						if(scannedUri == null) {
							startActivity(new Intent(PhotoEditActivity.this, SavedActivity.class).setData(uri));
						}else {
							startActivity(new Intent(PhotoEditActivity.this, SavedActivity.class).setData(scannedUri));
						}
						finish();
					}
				});
			}
		});
		
	}
	
	@Override
	protected File getSaveFile() {
		File outputImageRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		outputImageRoot = new File(outputImageRoot, "MaiBhiChowkidar");
		File outputFile = null;
		// Returns null, after a toast, when the folder neither exists nor can be created.
		// Otherwise the name embeds the current milliseconds, giving output<millis>.jpeg.
		if(!outputImageRoot.exists() && !(outputImageRoot.mkdirs())){
			Toast.makeText(this, "Unable to create dir", Toast.LENGTH_SHORT).show();
		} else {
			String picturename = "output" + System.currentTimeMillis()+ ".jpeg";
			outputFile = new File(outputImageRoot, picturename);
		}
		return outputFile;
	}
	
	private void setImageBitmap(Bitmap sampledBitmap) {
		mPhotoEditorView.getSource().setImageBitmap(sampledBitmap);
		
	}
}

/*
 * Task that ends the crop flow on the activity reached through the CropImageThread's listener. It
 * closes the progress dialog, returns the cropped file's path under the extra RESULT_DATA_FILEPATH
 * and finishes the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.net.Uri;

class FileResultRunnable implements Runnable{
	final CropImageThread holder;
	final Uri fileUri;
	
	FileResultRunnable(CropImageThread thread,Uri fileUri){
		this.holder = thread;
		this.fileUri = fileUri;
	}
	
	@Override
	public void run() {
		holder.listener.activity.cancelProgressDialog();
		Intent intent = new Intent();
		intent.putExtra("RESULT_DATA_FILEPATH", fileUri.getPath());
		// -1 is the value of Activity.RESULT_OK, which the calling screen sees together with the
		// path extra.
		holder.listener.activity.setResult(-1, intent);
		holder.listener.activity.finish();
	}

}

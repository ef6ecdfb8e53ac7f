package com.ralnevio.xingxianyoushenghuo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralnevio.xingxianyoushenghuo.data.database.ImgUploadDB;
import com.ralnevio.xingxianyoushenghuo.data.entity.UploadImgEntity;
import com.ralnevio.xingxianyoushenghuo.utils.UploadCallback;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Uploads the pictures of published posts queued in ImgUploadDB, one after the other, each with
 * its thumbnail under the names the post already refers to. A picture the server took leaves the
 * queue; a failed one stays (status 3) for the next start, which happens with every app start and
 * every post. A picture whose file is gone can never be sent and leaves the queue. The service
 * stops when it has tried every queued picture once.
 */
public class UploadImgService extends Service {

	private static final int STATUS_SENDING = 1;
	private static final int STATUS_FAILED = 3;

	/**
	 * While set, further starts are ignored; the running pass reads the queue anew after each
	 * upload and picks up new rows.
	 */
	private boolean mRunning;

	/**
	 * Pictures tried in this run, so a failed one is not tried again before the next start.
	 */
	private final Set<Integer> mTried = new HashSet<Integer>();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!mRunning) {
			mRunning = true;
			mTried.clear();
			uploadNext();
		}
		return START_NOT_STICKY;
	}

	private void uploadNext() {
		ImgUploadDB db = ImgUploadDB.getInstance(this);
		List<UploadImgEntity> queue = db.queryAll();
		for (UploadImgEntity entity : queue) {
			// Each picture is tried at most once per run, so a failed one can't loop.
			if (mTried.contains(entity.getId())) {
				continue;
			}
			mTried.add(entity.getId());
			// A file that is gone can never be sent, so it leaves the queue without an upload.
			if (entity.getLocalPic() == null || !new File(entity.getLocalPic()).isFile()) {
				db.delete(entity);
				continue;
			}
			// Marked as sending before the upload starts.
			entity.setUploadStatus(STATUS_SENDING);
			db.updateStatus(entity);
			new QueuedUpload(entity).execute(entity.getLocalPic(), entity.getServerPicUrl(),
					entity.getServerThumbPicUrl());
			// One upload at a time; the next step starts from onUploaded.
			return;
		}
		mRunning = false;
		stopSelf();
	}

	/**
	 * Runs on the main thread when one upload has ended.
	 */
	private void onUploaded(UploadImgEntity entity, boolean done) {
		ImgUploadDB db = ImgUploadDB.getInstance(this);
		if (done) {
			db.delete(entity);
		} else {
			entity.setUploadStatus(STATUS_FAILED);
			db.updateStatus(entity);
		}
		uploadNext();
	}

	private class QueuedUpload extends UploadCallback {
		private final UploadImgEntity mEntity;

		QueuedUpload(UploadImgEntity entity) {
			mEntity = entity;
		}

		@Override
		public void onProgress(Integer uploaded) {
		}

		@Override
		public void onResult(String result) {
			// Only "1" counts as taken; any other result, null included, keeps the picture queued
			// as failed.
			onUploaded(mEntity, "1".equals(result));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

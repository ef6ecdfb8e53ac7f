/*
 * Turns a picture into a QR text: it reads the picture scaled down, decodes it with ZXing, then
 * plays a beep and vibrates and either opens the text as a web page or just shows it. The beep
 * player is built lazily by initBeepSound after ScanBeepRunnable runs from onResume, gated by the
 * playBeep and vibrate flags, and it is released in onDestroy.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;
import com.ralnevio.xingxianyoushenghuo.utils.UrlUtils;
import com.ralnevio.xingxianyoushenghuo.widget.scan.decoding.BitmapLuminanceSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * 扫描: reads the QR code in a picture, the one passed as the intent's data or one chosen from the
 * gallery. A code found beeps (in normal ringer mode) and vibrates; a web address is opened in
 * WebViewActivity, any other text is shown. The title bar button opens the help page.
 */
public class ScanCaptureActivity extends BaseActivity {
	private static final int REQUEST_PICK = 1;
	/** Longest side the picture is decoded down to. */
	private static final int MAX_SIDE = 1024;
	/**
	 * This volume is applied to both channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	@BindView(id = R.id.scan_image)
	private ImageView mImageView;
	@BindView(id = R.id.scan_result_tv)
	private TextView mResultTv;
	@BindView(id = R.id.scan_pick_btn, click = true)
	private TextView mPickBtn;
	/**
	 * Both flags start false, so there is no beep or vibration until they are set to true.
	 */
	boolean playBeep;
	boolean vibrate;
	private MediaPlayer mMediaPlayer;

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_scan_picture);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildScanBar(mActivity).setRightCallback(new ScanHelpClickListener(this));
		// A picture given as the launch intent's data is scanned right away, with no need to pick
		// from the gallery.
		if (getIntent().getData() != null) {
			scan(getIntent().getData());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The runnable is posted instead of being run here, so it runs on the main loop after
		// onResume returns.
		mMainLoopHandler.post(new ScanBeepRunnable(this));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.scan_pick_btn) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result with no data or no Uri, does nothing.
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			scan(data.getData());
		}
	}

	private void scan(Uri uri) {
		Bitmap bitmap = decodePicture(uri);
		// A null bitmap covers both an unopenable Uri and content that is not a decodable image.
		if (bitmap == null) {
			ViewInject.toast("无法读取图片");
			return;
		}
		mImageView.setImageBitmap(bitmap);
		Result result = decodeQrCode(bitmap);
		if (result == null) {
			// The old result text is cleared, so a failed scan never leaves an earlier code on
			// screen.
			mResultTv.setText("");
			ViewInject.toast("未发现二维码");
			return;
		}
		playBeepSoundAndVibrate();
		String text = result.getText();
		mResultTv.setText(text);
		// Text that is not a web address stays only in the result view; a web address is also
		// opened.
		if (UrlUtils.isUrl(text)) {
			String url = text.trim();
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			Bundle bundle = new Bundle();
			bundle.putString("uri_key", url);
			bundle.putString("name", "扫描结果");
			showActivity(this, WebViewActivity.class, bundle);
		}
	}

	/** The picture scaled down to at most MAX_SIDE on its longest side, or null if unreadable. */
	private Bitmap decodePicture(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, so no pixels are loaded yet.
			options.inJustDecodeBounds = true;
			decodeStream(uri, options);
			int sample = 1;
			// The sample size doubles until the longest side fits; for example, 4000×3000 gives
			// 4000 at 1, 2000 at 2, then 1000 at 4, so sample is 4. Powers of two match how
			// inSampleSize rounds.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			// Fresh options are needed, because the old ones still have inJustDecodeBounds set and
			// would return no bitmap.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return decodeStream(uri, options);
		} catch (IOException e) {
			return null;
		}
	}

	private Bitmap decodeStream(Uri uri, BitmapFactory.Options options) throws IOException {
		// The stream is opened again for each pass, because the first pass has used up its stream.
		InputStream in = getContentResolver().openInputStream(uri);
		if (in == null) {
			// A null stream is turned into an IOException, so decodePicture reports it as null
			// just like a missing file.
			throw new IOException("no stream for " + uri);
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			// The stream is closed whether decoding succeeds or throws.
			in.close();
		}
	}

	private Result decodeQrCode(Bitmap bitmap) {
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
		// TRY_HARDER lets the reader spend more time searching the picture, which helps when the
		// code is small or off-centre in a gallery photo.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
		try {
			return new QRCodeReader().decode(binaryBitmap, hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	/** Makes the beep player once, if the beep is to be played (see ScanBeepRunnable). */
	final void initBeepSound() {
		// The player is made only once and only while the beep is enabled, so later resumes reuse
		// it.
		if (playBeep && mMediaPlayer == null) {
			// This makes the volume keys control the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(new ScanBeepCompletionListener(this));
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.message);
			try {
				mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mMediaPlayer.prepare();
			} catch (IOException e) {
				// If the sound cannot be loaded, the player is dropped, so playBeepSoundAndVibrate
				// skips the beep but can still vibrate.
				mMediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before the base onDestroy, and the field is cleared so nothing
		// uses it after release.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}
}

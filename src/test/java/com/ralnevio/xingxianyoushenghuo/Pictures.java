/*
 * Makes PNG pictures for the tests in the app's cache directory. qrCode paints zxing's QR matrix
 * black on white, pixel by pixel, and plain fills one colour. Both pass their bitmap to write,
 * which saves it and returns the file; a file of the same name is overwritten.
 */
package com.ralnevio.xingxianyoushenghuo;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Pictures for the tests, written as PNG files in the app's cache directory.
 */
public final class Pictures {

	private Pictures() {
	}

	/** A picture of the QR code of text (UTF-8), made with zxing's writer. */
	public static File qrCode(String name, String text) throws Exception {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
		// The bitmap takes the matrix's own size, which is at least the 300 by 300 asked for.
		Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return write(name, bitmap);
	}

	/** A picture of one colour, width by height. */
	public static File plain(String name, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return write(name, bitmap);
	}

	private static File write(String name, Bitmap bitmap) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		OutputStream out = new FileOutputStream(file);
		// The finally block closes the stream even when compress throws.
		try {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}

package com.ralnevio.xingxianyoushenghuo.data.helper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen for the request-helper tests: keeps what reaches its dispatchNetResponse, by tag.
 */
public class ProbeActivity extends BaseActivity {

	/**
	 * What one answer brought: info (result code), json and object.
	 */
	public static class Result {
		public String info;
		public String json;
		public Object object;
	}

	/**
	 * Keyed by tag: a second answer on the same tag replaces the first until it is taken.
	 */
	private final Map<Integer, Result> mResults = new HashMap<Integer, Result>();

	@Override
	public void setRootView() {
		setContentView(new FrameLayout(this));
	}

	@Override
	protected void dispatchNetResponse(String info, int tag, String json, Object object) {
		Result result = new Result();
		result.info = info;
		result.json = json;
		result.object = object;
		mResults.put(tag, result);
	}

	/**
	 * Runs the main looper until the answer with this tag has arrived (10 s at most) and takes it.
	 */
	public Result await(int tag) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Gives up after 10 s and then returns null, so a missing answer fails in the caller.
		while (!mResults.containsKey(tag) && System.currentTimeMillis() < end) {
			// Answers are delivered on the main looper, which Robolectric only runs when told to.
			shadowOf(Looper.getMainLooper()).idle();
			// Lets the request threads go on between two runs of the looper.
			Thread.sleep(10);
		}
		// Removed so that the next await on the same tag waits for a new answer.
		return mResults.remove(tag);
	}
}

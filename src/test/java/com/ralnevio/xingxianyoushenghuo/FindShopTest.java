package com.ralnevio.xingxianyoushenghuo;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.config.LocationConfig;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the find tab's screen tests: the system info the start screen loads (the product and
 * shop categories, the areas), the device's place, the pickers shown in popups.
 */
public abstract class FindShopTest extends ScreenTest {

	private double mLatitude;
	private double mLongitude;

	/**
	 * Loads the system info as the start screen does and keeps it in the application; the device
	 * has no known place unless the test gives one.
	 */
	@Before
	public void loadSystemInfo() throws Exception {
		// Saved at the test's start so that restorePlace can put it back afterwards.
		mLatitude = LocationConfig.latitude;
		mLongitude = LocationConfig.longitude;
		placeAt(0, 0);
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		// Waits for the answer before any screen opens, so screens the test builds find the
		// categories and areas already stored.
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	@After
	public void restorePlace() {
		placeAt(mLatitude, mLongitude);
	}

	/** The device's place as the location service gives it to the app. */
	protected static void placeAt(double latitude, double longitude) {
		LocationConfig.latitude = latitude;
		LocationConfig.longitude = longitude;
	}

	/** The visible text view below root showing text, or null. */
	protected static TextView withText(View root, String text) {
		// A hidden view hides its whole subtree, as a user would not see it.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The whole text must match; a view showing more than text is passed over.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			// Searched depth first with children in order, and the first match wins.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list with this id in the popup shown last. */
	protected static AdapterView<?> popupList(int id) {
		// Only the latest popup is searched; an earlier popup that is still showing is not.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (AdapterView<?>) popup.getContentView().findViewById(id);
	}
}

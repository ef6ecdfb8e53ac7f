package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.ScreenTest;
import com.ralnevio.xingxianyoushenghuo.adapter.PublishImageGridAdapter;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.data.helper.ProbeActivity;
import com.ralnevio.xingxianyoushenghuo.data.helper.RemoteRequestHelper;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Base of the classifieds' screen tests (houses, used goods, news, jobs, yellow pages): the app
 * reaches these screens from the home page, after the start has loaded the system info (the
 * categories, districts and switches they read), so each test starts with it loaded. Rows are
 * read and tapped through the list's own adapter and listeners, as a user's tap reaches them.
 */
public abstract class ClassifiedsScreenTest extends ScreenTest {

	@Before
	public void loadSystemInfo() throws Exception {
		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(probe, "");
		HomeResultBean home = (HomeResultBean) probe.await(3).object;
		assertNotNull(home);
		((BaseApplication) RuntimeEnvironment.getApplication()).setHomeResult(home);
	}

	/**
	 * Picks a photo as the album screen does: the publish screen has started the picker for a
	 * result; the picker leaves the chosen file in PicSelectLists and answers RESULT_OK.
	 */
	protected static void pickPhoto(Activity screen) throws IOException {
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		PicSelectLists.SelectedPhotoList.clear();
		PicSelectLists.SelectedPhotoList.add(photo.getPath());
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Opens the screen the activity started for a result last (a picker) and returns it, so that
	 * the test picks in it; answer() then hands its result back.
	 */
	protected <T extends Activity> T openPicker(Activity screen, Class<T> picker) throws InterruptedException {
		Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
		return open(picker, request);
	}

	/** Hands the result the picker finished with back to the screen that started it. */
	protected static void answer(Activity screen, Activity picker) throws InterruptedException {
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/**
	 * Picks a second photo into a filled publish form, takes the first photo's file away and
	 * presses publish; runs until the second photo is uploaded and 3 s more, time enough for the
	 * item to be sent if the screen sends it.
	 */
	protected void publishWithTheFirstPhotoGone(Activity screen, int addPhoto, Supplier<PublishImageGridAdapter> grid,
			List<PublishImgItem> images) throws Exception {
		click(screen, addPhoto);
		popup().getContentView().findViewById(R.id.publish_choose_pic_album).performClick();
		pickPhoto(screen);
		new File(grid.get().getPaths().get(0)).delete();

		click(screen, R.id.tv_right);
		String second = "upload/86/share/" + images.get(1).getThumb_url();
		settleUntil(() -> uploads.getFile(second) != null);
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** Runs the main looper until the condition holds (uploads run on their own threads), 20 s at most. */
	protected static void settleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			settle();
		}
	}

	/** The popup window opened last. */
	protected static PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		return popup;
	}

	/** The stored record of a kind whose field key reads value, as the server keeps it. */
	protected JsonObject stored(String kind, String key, String value) {
		return server.getStore().find(kind, key, value);
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The texts of each data row of the list (header and footer rows left out), joined by " | ". */
	protected static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int position = first(list); position < end(list); position++) {
			rows.add(rowText(list, position));
		}
		return rows;
	}

	/** Taps the first data row whose texts hold text. */
	protected static void clickRow(AdapterView<?> list, String text) throws InterruptedException {
		int position = find(list, text);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Presses the first data row whose texts hold text for long. */
	protected static void longClickRow(AdapterView<?> list, String text) throws InterruptedException {
		int position = find(list, text);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
				position, list.getItemIdAtPosition(position));
		settle();
	}

	/** The list or grid shown by the popup window opened last. */
	protected static AdapterView<?> popupList() {
		AdapterView<?> list = findList(popup().getContentView());
		assertNotNull(list);
		return list;
	}

	/** Taps the row of the last popup's list that holds text. */
	protected static void choose(String text) throws InterruptedException {
		clickRow(popupList(), text);
	}

	/** Presses the confirm button of the dialog shown last and lets the answer come back. */
	protected static void confirm() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.default_dialog_sure_tv).performClick();
		settle();
	}

	protected static void click(Activity screen, int id) throws InterruptedException {
		screen.findViewById(id).performClick();
		settle();
	}

	/** Taps the visible text view below root whose text is text. */
	protected static void clickText(View root, String text) throws InterruptedException {
		TextView found = findText(root, text);
		assertNotNull("no text " + text + " in " + texts(root), found);
		found.performClick();
		settle();
	}

	private static TextView findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen the activity started last, or null. */
	protected static Intent started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	private static AdapterView<?> findList(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				AdapterView<?> found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int first(AdapterView<?> list) {
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	private static int end(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		return list instanceof ListView ? count - ((ListView) list).getFooterViewsCount() : count;
	}

	private static String rowText(AdapterView<?> list, int position) {
		return String.join(" | ", texts(list.getAdapter().getView(position, null, list)));
	}

	private static int find(AdapterView<?> list, String text) {
		for (int position = first(list); position < end(list); position++) {
			if (rowText(list, position).contains(text)) {
				return position;
			}
		}
		fail("no row holds " + text + ": " + rows(list));
		return -1;
	}
}

/*
 * Drives the post-publishing screen through Robolectric against the test server's store, using
 * helpers inherited from ForumScreenTest such as logIn, open, click, store, record and settle.
 * openPublish opens the screen for one board and fills the title, the content and the check box,
 * so each test varies only what it checks. Each test presses the title bar's right-hand view to
 * send. It then reads the result back from the store: a post tagged with its board id and name
 * plus the user's new points, a post with an image record followed by an upload through
 * UploadImgService, or no post at all when the title is empty or the user is barred in that board.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.activity.forum.ForumScreenTest;
import com.ralnevio.xingxianyoushenghuo.config.UploadConfig;
import com.ralnevio.xingxianyoushenghuo.service.UploadImgService;
import com.ralnevio.xingxianyoushenghuo.utils.PicSelectLists;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Publishing a post into a board, with a picture that goes to the upload server.
 */
public class ForumPublishPostActivityTest extends ForumScreenTest {

	/**
	 * Puts the board object from board(boardId) under KEY_OBJ, opens the screen, then sets the
	 * title and content and ticks check_iv; it returns before sending, so each caller decides when
	 * to press send.
	 */
	private ForumPublishPostActivity openPublish(int boardId, String title, String content) throws Exception {
		Intent intent = intent(ForumPublishPostActivity.class);
		intent.putExtra(ForumPublishPostActivity.KEY_OBJ, board(boardId));
		ForumPublishPostActivity screen = open(ForumPublishPostActivity.class, intent);
		((EditText) screen.findViewById(R.id.forum_publish_post_title)).setText(title);
		((EditText) screen.findViewById(R.id.forum_publish_post_content)).setText(content);
		((CheckBox) screen.findViewById(R.id.check_iv)).setChecked(true);
		return screen;
	}

	@Test
	public void postGoesIntoTheBoardAndEarnsTheReward() throws Exception {
		logIn();
		ForumPublishPostActivity screen = openPublish(3, "河边的新咖啡馆", "环境不错，推荐。");
		// tv_right is the send action; the screen finishes only when the post is accepted.
		click(screen.findViewById(R.id.tv_right));
		assertEquals("发帖成功,获得2个同城币 增加了1积分", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The post is looked up by its title, and board 3 must have given it both its id and its
		// name.
		JsonObject post = store().find("forum_posts", "title", "河边的新咖啡馆");
		assertEquals(3, post.get("type_id").getAsInt());
		assertEquals("小城闲聊", post.get("type_name").getAsString());
		// User "1" must hold 122 points after the post, in line with the one point the toast
		// announces.
		assertEquals(122, record("users", "1").get("jifen").getAsInt());
	}

	@Test
	public void postWithAPictureShowsOnceItIsQueuedAndThePictureIsUploaded() throws Exception {
		// A real 640x480 PNG is written into the app's files dir so the screen can read the
		// picture's width; mkdirs runs first because that dir may not exist yet.
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sunset.png");
		picture.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", picture);
		logIn();
		ForumPublishPostActivity screen = openPublish(3, "河边的晚霞", "");
		// selectPhoto starts the picker for a result; the test then puts the file path into the
		// static SelectedPhotoList and replays RESULT_OK with a null data intent, so the screen
		// has to take the selection from that list.
		screen.selectPhoto();
		PicSelectLists.SelectedPhotoList.add(picture.getPath());
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				null);
		click(screen.findViewById(R.id.tv_right));
		assertTrue(screen.isFinishing());
		JsonObject post = store().find("forum_posts", "title", "河边的晚霞");
		// The post is already stored with status 1 and its image entry before the upload has run,
		// and the entry keeps the picture width 640.
		assertEquals(1, post.get("status").getAsInt());
		JsonObject image = post.getAsJsonArray("images").get(0).getAsJsonObject();
		assertEquals(640, image.get("pw").getAsInt());
		// Removing the public upload URL prefix leaves the file name the upload is stored under,
		// below UploadConfig.uploadPath.
		String name = image.get("pic").getAsString().replace("https://api.example/upload/86/share/", "");

		// The screen only queues UploadImgService, so the test takes the started intent, builds
		// the service itself and starts it.
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadImgService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(UploadImgService.class, upload).create().startCommand(0, 1);
		// Settles at most 20 times until the upload store holds the file, which gives the
		// background upload time without waiting forever.
		for (int i = 0; i < 20 && uploads.getFile(UploadConfig.uploadPath + name) == null; i++) {
			settle();
		}
		assertNotNull(uploads.getFile(UploadConfig.uploadPath + name));
	}

	@Test
	public void postWithoutATitleIsNotSent() throws Exception {
		logIn();
		// Empty title with non-empty content; the final check searches for that content to prove
		// nothing was stored.
		ForumPublishPostActivity screen = openPublish(3, "", "只有内容");
		click(screen.findViewById(R.id.tv_right));
		assertEquals(screen.getString(R.string.toast_forum_publicpost_title_null), ShadowToast.getTextOfLatestToast());
		assertNull(store().find("forum_posts", "content", "只有内容"));
	}

	@Test
	public void userBarredInTheBoardIsRefused() throws Exception {
		// A forum_forbids row with string ids bars user "1" in board 2 before the user logs in.
		JsonObject forbid = new JsonObject();
		forbid.addProperty("type_id", "2");
		forbid.addProperty("user_id", "1");
		store().add("forum_forbids", forbid);
		logIn();
		ForumPublishPostActivity screen = openPublish(2, "车位求租", "求租东街口车位");
		click(screen.findViewById(R.id.tv_right));
		assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
		// A refused post leaves the screen open, so the user can still see the toast and edit.
		assertFalse(screen.isFinishing());
		assertNull(store().find("forum_posts", "title", "车位求租"));
	}
}

/*
 * Checks what the manifest's application has set up once Robolectric has run its onCreate: the
 * static instance, a non-zero screen size, cache directories under the package name, and login
 * user id "0".
 */
package com.ralnevio.xingxianyoushenghuo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the application named in the manifest and checks what its onCreate sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	@Test
	public void onCreateSetsUpInstanceScreenAndCachePaths() {
		// No setup is needed because Robolectric creates this application and runs its onCreate
		// before the test body starts.
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		assertSame(app, BaseApplication.getInstance());
		assertTrue(BaseApplication.screenWidth > 0 && BaseApplication.screenHeight > 0);
		assertEquals("com.ralnevio.xingxianyoushenghuo/ImageCache", ImageCache.DISK_CACHE_DIR);
		assertEquals("com.ralnevio.xingxianyoushenghuo/HttpCache", HttpConfig.CACHE_PATH);
		assertEquals("0", app.getLoginUserId());
	}
}

/*
 * Sends the system-info request through RemoteRequestHelper to a local API server and checks the
 * home configuration that a ProbeActivity receives. Each test starts its own server. The server's
 * address reaches the HTTP layer through a system property that is set before the request and
 * cleared afterwards.
 */
package com.ralnevio.xingxianyoushenghuo.data.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/**
 * The system info, sent through RemoteRequestHelper and HttpHelper to the API server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteRequestHelperTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		// Points the requests at this test's server. tearDown clears the property so later tests
		// don't inherit it.
		System.setProperty(HttpConfig.API_ADDRESS_PROPERTY, server.getAddress());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(HttpConfig.API_ADDRESS_PROPERTY);
	}

	@Test
	public void systemInfoGivesHomeConfigThatSplashReads() throws Exception {
		ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).create().get();
		RemoteRequestHelper.getSystemInfo(activity, "");
		// The system-info answer arrives on tag 3. If nothing comes within 10 s, await returns
		// null and the next line fails. Info "500" marks success, and the object is the parsed
		// HomeResultBean.
		ProbeActivity.Result result = activity.await(3);
		assertEquals("500", result.info);
		HomeResultBean home = (HomeResultBean) result.object;
		assertEquals(1, home.getTop_template());
		assertEquals("1", home.getmStartAd().getId());
		assertEquals(4, home.getmBottomMenuList().size());
		assertEquals("积分", home.getAbout().getJifen_name());
		assertNotNull(home.getmShortcuts().get(0).getMapping());
	}
}

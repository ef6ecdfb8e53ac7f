/*
 * Drives UserRemoteRequestHelper's login, SMS-code and register calls against a local API server
 * seeded with stored users. Each answer is read from a ProbeActivity by its tag. A fresh server
 * and activity are made before every test, so a user registered in one test does not exist in
 * another.
 */
package com.ralnevio.xingxianyoushenghuo.data.helper;

import static org.junit.Assert.assertEquals;

import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/**
 * The account calls, sent through UserRemoteRequestHelper and HttpHelper to the API server's
 * stand-in (seeded from stubs/server/apiserver-data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class UserRemoteRequestHelperTest {

	private ApiServer server;
	private ProbeActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		System.setProperty(HttpConfig.API_ADDRESS_PROPERTY, server.getAddress());
		activity = Robolectric.buildActivity(ProbeActivity.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(HttpConfig.API_ADDRESS_PROPERTY);
	}

	@Test
	public void loginWithStoredUserGivesItsLoginBean() throws Exception {
		UserRemoteRequestHelper.login(activity, "13800000001", "123456", false);
		// The login answer comes back on tag 1281. Here it should be the LoginBean of stored user
		// 1.
		ProbeActivity.Result result = activity.await(1281);
		assertEquals("500", result.info);
		LoginBean user = (LoginBean) result.object;
		assertEquals("1", user.id);
		assertEquals("行闲小王", user.nickname);
	}

	@Test
	public void wrongPasswordGivesFailureCodeAndServerMessage() throws Exception {
		UserRemoteRequestHelper.login(activity, "13800000001", "wrong1", false);
		ProbeActivity.Result result = activity.await(1281);
		// On failure, info is "501" and object holds the server's message as a String, not a bean,
		// so casting it to LoginBean would throw.
		assertEquals("501", result.info);
		assertEquals("用户名或密码错误", result.object);
	}

	@Test
	public void registerWithSentCodeMakesUserWhoCanLogIn() throws Exception {
		UserRemoteRequestHelper.getValidateCode(activity, "13900000009", UserRemoteRequestHelper.CODE_TYPE_REGISTER);
		assertEquals("500", activity.await(1283).info);
		// The test has no phone to receive the SMS, so the code is read back from the server's
		// store for this number.
		String code = server.getStore().lastSmsCode("13900000009");

		UserRemoteRequestHelper.register(activity, "13900000009", "secret9", code, "");
		ProbeActivity.Result registered = activity.await(1284);
		assertEquals("500", registered.info);
		assertEquals("13900000009", ((LoginBean) registered.object).mobile);

		UserRemoteRequestHelper.login(activity, "13900000009", "secret9", false);
		ProbeActivity.Result login = activity.await(1281);
		assertEquals("500", login.info);
		// Equal ids show that login found the very user that register had just created.
		assertEquals(((LoginBean) registered.object).id, ((LoginBean) login.object).id);
	}

	@Test
	public void noServerGivesMinusOneOnTheTag() throws Exception {
		// With the server stopped, the connection fails. The helper still answers on the login
		// tag, with info "-1" and no bean.
		server.stop();
		UserRemoteRequestHelper.login(activity, "13800000001", "123456", false);
		assertEquals("-1", activity.await(1281).info);
	}
}

/*
 * Starts a local HTTP server once for the class and checks how SuYuanActivity treats scanned
 * codes. With flag 1 the msg holds JZSY, a code and a sign on separate lines, and checkUrl points
 * at the server: a matching sign should load the trace page, and a failing one should load no page
 * and show a toast with the JSON answer. With flag 2 the screen should load the address the url
 * service answers for the msg.
 */
package com.zf.myzxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import jzsy.TraceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuYuanActivityTest {
	private static HttpServer server;
	private static String jzsy;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 binds any free port, and jzsy is built from the port actually bound, so the
		// expected URLs match the server.
		server = TraceServer.start(0);
		jzsy = "http://127.0.0.1:" + server.getAddress().getPort() + "/jzsy/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Activity check(String code, String sign) throws Exception {
		return Launch.start("SuYuanActivity", Launch.given("flag", "1", "msg", "JZSY\n" + code + "\n" + sign, "checkUrl", jzsy + "qrcode/checkSignAjax"));
	}

	@Test
	public void codeWithItsSignLoadsItsPage() throws Exception {
		assertEquals(jzsy + "trace?code=ZF20150002", Launch.page(check("ZF20150002", "b45d02")));
	}

	@Test
	public void codeWithAWrongSignShowsTheAnswerInAToast() throws Exception {
		assertNull(Launch.page(check("ZF20150002", "7c1e9a")));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"resCode\":\"1\""));
	}

	@Test
	public void malformedCodeAfterAValidOneIsNotCheckedAsTheValidOne() throws Exception {
		// The valid check runs first so that a screen which kept the previous code and sign would
		// wrongly pass. The next msg has no sign line.
		check("ZF20150002", "b45d02");
		Activity activity = Launch.start("SuYuanActivity", Launch.given("flag", "1", "msg", "JZSY\nZF20150002", "checkUrl", jzsy + "qrcode/checkSignAjax"));
		assertNull(Launch.page(activity));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("\"resCode\":\"1\""));
	}

	@Test
	public void codeOfTheSecondKindLoadsTheAnsweredUrl() throws Exception {
		Activity activity = Launch.start("SuYuanActivity", Launch.given("flag", "2", "msg", "code=ZF20150003&batch=7", "url", jzsy + "qrcode/getUrl"));
		assertEquals(jzsy + "trace?code=ZF20150003&batch=7", Launch.page(activity));
	}
}

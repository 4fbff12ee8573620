/*
 * Drives two screens through Launch.start and checks what they show: the help screen's title, the
 * help page it loads and that its return button finishes it, and that the detail screen loads the
 * linkUrl extra exactly as given.
 */
package com.zf.myzxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void helpShowsItsTitleAndPageAndReturns() throws Exception {
		Activity help = Launch.start("UsehelpActivity", Launch.given());
		assertEquals("使用帮助", ((TextView) help.findViewById(R.id.zonecenter)).getText().toString());
		// endsWith leaves the scheme and host unchecked, so only the path and query must match.
		assertTrue(Launch.page(help).endsWith("/TraceabilityServer/jsp/article/help.jsp?pageCount=1&colunmId=77"));
		help.findViewById(R.id.returns).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void detailLoadsTheLinkItIsGiven() throws Exception {
		Activity detail = Launch.start("SuYuanDetail", Launch.given("linkUrl", "http://127.0.0.1/jzsy/trace?code=ZF20150001"));
		assertEquals("http://127.0.0.1/jzsy/trace?code=ZF20150001", Launch.page(detail));
	}
}

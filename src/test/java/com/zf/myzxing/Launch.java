package com.zf.myzxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts a screen as Android would: mvn -q test -Dtest=Launch -Dactivity=UsehelpActivity */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Writes the settings url and checkUrl, starts the activity with the extras flag, msg and linkUrl, and waits for its page or a toast. */
	static Activity start(String activity, Properties given) throws Exception {
		// commit rather than apply, so the values are on disk before the activity is built below.
		// A key missing from given is left unwritten and keeps whatever it held before.
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor settings = app.getSharedPreferences("URL", Context.MODE_PRIVATE).edit();
		for (String key : new String[] {"url", "checkUrl"})
			if (given.getProperty(key) != null) settings.putString(key, given.getProperty(key));
		settings.commit();
		Class<? extends Activity> type = Class.forName("com.zf.myzxing." + activity).asSubclass(Activity.class);
		Intent intent = new Intent(app, type);
		for (String key : new String[] {"flag", "msg", "linkUrl"})
			if (given.getProperty(key) != null) intent.putExtra(key, given.getProperty(key));
		Activity started = Robolectric.buildActivity(type, intent).setup().get();
		// Polls at most 100 times, 100 ms apart, so about 10 s. It stops early once a page is
		// loaded or a toast shows. On timeout it returns without failing, and callers then see a
		// null page.
		for (int i = 0; i < 100 && page(started) == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			// Sleeping first gives background work time to finish, then idle runs what it posted
			// to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return started;
	}

	/** Properties from names and values, given in turn. */
	static Properties given(String... namesAndValues) {
		Properties given = new Properties();
		// Needs an even count: a name without a value throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) given.setProperty(namesAndValues[i], namesAndValues[i + 1]);
		return given;
	}

	/** The URL that the screen's WebView loaded last. */
	static String page(Activity activity) {
		WebView webview = activity.findViewById(R.id.webview_suyuan);
		// Falls back to webview_help on screens without webview_suyuan. Null means nothing was
		// loaded yet.
		return shadowOf(webview != null ? webview : (WebView) activity.findViewById(R.id.webview_help)).getLastLoadedUrl();
	}

	@Test
	public void launch() throws Exception {
		// All system properties are passed, so -Durl, -Dflag, -Dmsg and the like reach start.
		Activity activity = start(System.getProperty("activity"), System.getProperties());
		System.out.println("title: " + ((TextView) activity.findViewById(R.id.zonecenter)).getText());
		System.out.println("page: " + page(activity));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}

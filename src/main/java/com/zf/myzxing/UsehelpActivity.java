/*
 * Displays a fixed help page in a WebView with JavaScript enabled, under a title bar whose back
 * button is shown and whose other button is hidden. Navigation from the page stays inside the
 * WebView, and the back button finishes the activity.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class UsehelpActivity extends Activity {
	private TextView zonecenter;
	private Button returns;
	private Button title_btn;
	private WebView webview;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.use_help);

		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("使用帮助");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (Button) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);

		webview = (WebView) findViewById(R.id.webview_help);
		webview.getSettings().setJavaScriptEnabled(true);
		// The address is fixed in code, unlike SuYuanDetail, which reads it from the intent.
		webview.loadUrl("http://172.18.10.24:8080/TraceabilityServer/jsp/article/help.jsp?pageCount=1&colunmId=77");
		webview.setWebViewClient(new HelloWebViewClient());
		returns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * Reloads each followed link into the same view, so the user never leaves the activity while
	 * browsing help.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	

}

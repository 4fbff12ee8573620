/*
 * Shows the page named by the "linkUrl" intent extra in a WebView with JavaScript enabled, under a
 * title bar with the back button shown and the other button hidden. Links followed from the page
 * stay in the same view, and the back button closes the activity.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class SuYuanDetail extends Activity {
	private TextView zonecenter;
	private Button returns;
	private Button title_btn;
	private WebView webview;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_help);
		
		zonecenter = (TextView)findViewById(R.id.zonecenter);
		zonecenter.setText("\ufffd\ufffd\ufffd\u03fc\ufffd\ufffd\ufffd");
		returns = (Button)findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (Button)findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		
		webview = (WebView)findViewById(R.id.webview_help);
		Bundle bundle = getIntent().getExtras();
		// The address is read once here and loaded unchanged.
		url = bundle.getString("linkUrl");
		Log.d("url", "abc--------"+url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
		// The client is installed after the first load has started, so it governs the links the
		// user follows afterwards.
		webview.setWebViewClient(new HelloWebViewClient());
		returns.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}
	/**
	 * Loads each requested URL into the same view and returns true to mark the navigation as
	 * handled.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	  }
}

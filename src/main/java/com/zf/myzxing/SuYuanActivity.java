/*
 * Shows a traceability result for a scanned code in a WebView. onCreate stores the intent extras
 * in fields through initIntent, and then suyuan builds one Volley request whose kind depends on
 * flag. For "1" it POSTs two of the code's newline-separated lines to a check endpoint and loads
 * resUrl when resCode is "0". For any other flag it appends the raw message to a stored server URL
 * and loads the response body as a page. initIntent must run first, because suyuan reads flag and
 * the parsed items.
 */
package com.zf.myzxing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SuYuanActivity extends Activity {
	private TextView zonecenter;
	private Button returns;
	private Button title_btn;
	private WebView webview;
	private int status;
	private volatile String  firstStr;
	private volatile String  secondStr;
	private volatile String headStr;
	private String secondMsg;   //用于二维码第二种情况
	private String flag;   //二维码类型标志
	/**
	 * Values compared with the "flag" extra: "1" selects three-line parsing and the signed-check
	 * POST, and "2" keeps msg whole.
	 */
	private String firstTwoCode = "1";
	private String secondTwoCode = "2";
	/**
	 * These are filled only when msg has at least three lines; otherwise they stay empty and
	 * suyuan sends empty parameters.
	 */
	private String itemOne = "";
	private String itemTow = "";
	private String itemThree = "";
	private String fourthStr;



	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suyuan_show);
		initIntent();
		webview = (WebView) findViewById(R.id.webview_suyuan);
		webview.getSettings().setJavaScriptEnabled(true);
		// This client keeps followed links inside the WebView instead of handing them to another
		// app.
		webview.setWebViewClient(new HelloWebViewClient());
		// webview is set up before this call because Volley delivers the response later on the
		// main thread, and the listeners load into webview.
		suyuan();
		returns = (Button) findViewById(R.id.returns);
		returns.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});

	}
	@Override
	protected void onResume(){
		// The title views are looked up on every resume, so the header text and button visibility
		// are reset each time the screen returns to the foreground.
		zonecenter = (TextView) findViewById(R.id.zonecenter);
		zonecenter.setText("鉴真溯源");
		returns = (Button) findViewById(R.id.returns);
		returns.setVisibility(View.VISIBLE);
		title_btn = (Button) findViewById(R.id.title_btn);
		title_btn.setVisibility(View.GONE);
		super.onResume();
	}
	private void initIntent(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			flag = bundle.getString("flag");
			Log.d("dd","Two code flag is "+flag);
			if(flag.equals(firstTwoCode)){
				String msg = bundle.getString("msg");
				Log.d("dd", "dddd--------" + msg);
				// For example, "a\nb\nc" gives itemOne "a", itemTow "b" and itemThree "c"; any
				// fourth line is ignored.
				String[] arr=msg.split("\n");
				for(String paraArr: arr){
					Log.d("ss", "sss----------" + paraArr);
				}
				if(arr.length>2){
					itemOne = arr[0];
					itemTow = arr[1];
					itemThree = arr[2];
					Log.d("dd", "dddd--------" + itemOne);
				}else{
					Log.d("dd", "dddd--------"+"非正规二维码");
				}
			}else if(flag.equals(secondTwoCode)){
				// Type 2 is kept unparsed because suyuan appends it verbatim as the query string.
				secondMsg = bundle.getString("msg");
				Log.d("dd", "SecondMsg is "+secondMsg);
			}
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	public void suyuan(){
		String httpurl = "";
		
		// A new queue is created for each call, and only the single request built below is added
		// to it.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		Request request = null;

		try {

			if (flag.equals(firstTwoCode)) {
				String checkUrl = getSharedPreferences("URL",MODE_PRIVATE).getString("checkUrl","http://203.0.113.16:8088/jzsy/qrcode/checkSignAjax");
				// Only itemTow and itemThree are sent, each URL-encoded as UTF-8, so itemTow "a b"
				// becomes itemTow=a+b; itemOne is not sent.
				httpurl = checkUrl+"?itemTow="+URLEncoder.encode(itemTow,"UTF-8")+"&itemThree="+URLEncoder.encode(itemThree, "UTF-8");
				// The body is null, so the parameters travel only in the query string.
				request = new JsonObjectRequest(Request.Method.POST, httpurl, null,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								Log.d("success", "-------------- "
										+ response.toString());

								JSONObject json;
								try {
									json = new JSONObject(response.toString());
									String code = json.getString("resCode");
									// resCode "0" means success and shows resUrl; any other code
									// shows the raw JSON in a toast.
									if(code.equals("0")){
										String url = json.getString("resUrl");
										webview.loadUrl(url);
										Log.d("URL", "URL-----" + json.getString("resUrl"));
									}else{
										Toast.makeText(getApplicationContext(), response.toString(),
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// Failures are only logged, and the WebView keeps whatever it
								// showed before.
								Log.d("error", "error-------- " + error);

							}
						});

			} else {
                SharedPreferences preferences = getSharedPreferences("URL",MODE_PRIVATE);
				String srvUrl = preferences.getString("url","");
				// For example, base "S" and message "id=7" give "S?id=7&t=0"; the message is not
				// encoded.
				httpurl = srvUrl+"?"+secondMsg+"&t=0";

				// This is a GET by default, and the whole response body is used as the URL to
				// load.
				request = new StringRequest(httpurl,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.d("VV", "new url is ------" + response);
								webview.loadUrl(response);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.d("error", "error-------- " + error);
							}
						});

			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this catch exists only for the checked
			// exception.
			e.printStackTrace();
		}
		
		Log.d("VV", "VV------"+httpurl);
		// Enqueuing starts the request asynchronously, and suyuan returns before any response
		// arrives.
		requestQueue.add(request);
	}

}

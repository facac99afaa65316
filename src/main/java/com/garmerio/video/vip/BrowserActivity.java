/*
 * An activity that shows a WebView page named by the EXTRA_URL intent extra, or a built-in page
 * when that extra is empty or absent. Its WebViewClient checks each navigation for two URL
 * fragments and, on either, shows a toast, opens VipActivity and closes itself; pressing back also
 * returns to VipActivity. On resume and pause it reports the page to the Umeng analytics agent and
 * ends its own process if AppGuard.isCompromised or any EnvironmentChecker test returns true.
 */
package com.garmerio.video.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;

import guard.AppGuard;
import guard.EnvironmentChecker;
import app.core.CommonUtils;

public class BrowserActivity extends BaseActivity {
	
	public WebView webView;
	
	/**
	 * Each range is read by one decode call: 0 to 3 the extra key, 3 to 135 the user agent, 135 to
	 * 163 the fallback page's data, MIME type and encoding, and 163 to 193 the two analytics page
	 * names.
	 */
	private static short[] encodedChars = {31212, 31211, 31221, 21237, 21207, 21186, 21201, 21204, 21204, 21209, 21143, 21133,
			21142, 21128, 21144, 21136, 21231, 21201, 21206, 21212, 21207, 21199, 21195, 21144, 21238, 21228, 21144,
			21134, 21142, 21129, 21123, 21144, 21231, 21201, 21206, 21134, 21132, 21123, 21144, 21184, 21134, 21132,
			21137, 21144, 21241, 21192, 21192, 21204, 21213, 21231, 21213, 21210, 21235, 21201, 21196, 21143, 21133,
			21131, 21135, 21142, 21131, 21134, 21144, 21136, 21235, 21232, 21228, 21237, 21236, 21140, 21144, 21204,
			21201, 21203, 21213, 21144, 21247, 21213, 21211, 21203, 21207, 21137, 21144, 21243, 21200, 21194, 21207,
			21205, 21213, 21143, 21129, 21128, 21130, 21142, 21128, 21142, 21133, 21128, 21128, 21133, 21142, 21134,
			21131, 21144, 21227, 21209, 21214, 21209, 21194, 21201, 21143, 21133, 21131, 21135, 21142, 21131, 21134,
			21144, 21245, 21212, 21215, 21143, 21129, 21128, 21130, 21142, 21128, 21142, 21129, 21130, 21132, 21133,
			21142, 21131, 21128, 26807, 26863, 26850, 26877, 26805, 1066, 3970, 14606, 13106, 26807, 26863, 26850,
			26877, 26805, 31647, 31630, 31635, 31647, 31684, 31619, 31647, 31622, 31623, 22422, 22423, 22405, 22510,
			22523, -933, -917, -906, -914, -918, -900, -917, -936, -902, -915, -912, -913, -912, -915, -928, -16799,
			-16815, -16820, -16812, -16816, -16826, -16815, -16798, -16832, -16809, -16822, -16811, -16822, -16809,
			-16806};
	/** 页面地址的 extra 键，VipActivity 打开支付页时用同一个 */
	public static final String EXTRA_URL = decode(0,3,31129);
	/**
	 * Returns the characters from index l up to r exclusive, each XOR-ed with n; r must be at
	 * least l and at most the array length.
	 */
	private static String decode(int l, int r, int n) {
		char[] ss = new char[r - l];
		for (int i = 0; i < r - l; i++) {
			ss[i] = (char) (encodedChars[l + i] ^ n);
		}
		return new String(ss);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);

		AppGuard.check(this);

		webView = (WebView)this.findViewById(R.id.browser);

		Intent intent = getIntent();
		String url = intent.getStringExtra(EXTRA_URL);

		WebSettings webSettings = webView.getSettings();
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		// The user agent is replaced whole, so loaded pages see this value and not the WebView
		// default.
		webSettings.setUserAgentString(decode(3,135,21176));

		webView.setWebViewClient(new WebViewClient() {

			private final short[] callbackChars = {965, 963, 981, 981, 979, 965, 965, 24475, 24290, 27854, 23617, 3739, 3740, 3732,
					3729, 3736, 3737, 21330, 21035, 23334, -28878, -741, -30240, -32189, 32492, 22965, 25882, 23315,
					30225, -746};

			// Same XOR slicing as decode, but reading callbackChars.
			private String decodeCallback(int l, int r, int n) {
				char[] ss = new char[r - l];
				for (int i = 0; i < r - l; i++) {
					ss[i] = (char) (callbackChars[l + i] ^ n);
				}
				return new String(ss);
			}

			// 命中特定地址时提示并返回VIP页面
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The first match wins, so a URL containing both fragments takes this branch;
				// returning true keeps the WebView from loading it.
				if (url.contains(decodeCallback(0,7,950))) {
					CommonUtils.showToast(context, decodeCallback(7,11,3806), R.drawable.toast_smile);
					startActivity(new Intent(getApplicationContext(), VipActivity.class));
					BrowserActivity.this.finish();
					return true;
				} 
				
				if (url.contains(decodeCallback(11,17,3837))) {
					CommonUtils.showToast(context, decodeCallback(17,30,535), R.drawable.toast_err);
					startActivity(new Intent(getApplicationContext(), VipActivity.class));
					BrowserActivity.this.finish();
					return true;
				}

				// Any other URL gets the default handling, which lets the WebView load it.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient());

		webView.getSettings().setJavaScriptEnabled(true);
		// Clearing cache and history before the first load makes the page load fresh each time the
		// activity opens.
		webView.clearCache(true);
		webView.clearHistory();

		// A null extra and an empty one both fall through to the built-in page.
		if (url!=null && url.length()>0) {
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, decode(135,149,26763), decode(149,158,31723), decode(158,163,22467), null);
		}
	}

	@Override public void onBackPressed() {
		// Back never walks the WebView's history; it always opens VipActivity and finishes this
		// activity.
		startActivity(new Intent(getApplicationContext(), VipActivity.class));
		super.finish();
	}

	@Override public void onResume() {
		super.onResume();
		// The page name is reported before the session call, and onPause reports the end in the
		// same order.
		MobclickAgent.onPageStart(decode(178,193,-16861));
		MobclickAgent.onResume(this);
		// killProcess on its own pid ends the app at once, so nothing after it runs when a check
		// fails.
		if (AppGuard.isCompromised(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged()
				|| EnvironmentChecker.isEmulator()
				|| EnvironmentChecker.isRooted()
				|| EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		AppGuard.check(this);
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(decode(163,178,-999));
		MobclickAgent.onPause(this);
		if (AppGuard.isCompromised(this)) {
			Process.killProcess(Process.myPid());
		}
		if (EnvironmentChecker.isDebugged()
				|| EnvironmentChecker.isEmulator()
				|| EnvironmentChecker.isRooted()
				|| EnvironmentChecker.isHooked()) {
			Process.killProcess(Process.myPid());
		}
		AppGuard.check(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}
}

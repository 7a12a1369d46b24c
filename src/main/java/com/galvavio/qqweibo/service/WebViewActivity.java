package com.galvavio.qqweibo.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvavio.R;

/**
 * 网页：显示urlStr；作授权页时，跳转到带oauth_verifier(或code)的地址即以结果1和verifier返回
 */
public class WebViewActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return returnVerifier(url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (returnVerifier(url)) {
                    view.stopLoading();
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("urlStr"));
    }

    /** 授权页(以startActivityForResult打开)跳到带授权码的地址时，结束页面并返回它 */
    final boolean returnVerifier(String url) {
        if (getCallingActivity() == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String verifier = uri.getQueryParameter("oauth_verifier");
        if (verifier == null) {
            verifier = uri.getQueryParameter("code");
        }
        if (verifier == null) {
            return false;
        }
        Intent data = new Intent();
        data.putExtra("verifier", verifier);
        setResult(1, data);
        finish();
        return true;
    }
}

package com.evvalin.android.ui.webview;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills webViewUrl and webViewTitle from the "WebViewUrl" and "WebViewTitle" string extras (the
 * names on the @Autowired fields); a missing extra keeps the field's value.
 */
public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.webViewUrl = substitute.getIntent().getExtras() == null ? substitute.webViewUrl : substitute.getIntent().getExtras().getString("WebViewUrl", substitute.webViewUrl);
    substitute.webViewTitle = substitute.getIntent().getExtras() == null ? substitute.webViewTitle : substitute.getIntent().getExtras().getString("WebViewTitle", substitute.webViewTitle);
  }
}

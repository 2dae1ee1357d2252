package com.torvelix.droid.module.web;

import android.webkit.WebView;

import com.torvelix.droid.R;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.torvelix.droid.module.web.fragment.WebFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A web page (here the user agreement from the login page) opens in WebViewActivity and loads its URL.
 */
public class WebTest extends ScreenTest {

    @Test
    public void agreementPageLoadsItsUrl() {
        MainActivity main = startOnFeed();
        click(three(main).findViewById(R.id.tv_three_ask));
        LoginActivity login = next(main, LoginActivity.class);
        click(login.findViewById(R.id.ll_login_xy));
        WebViewActivity page = next(login, WebViewActivity.class);
        WebView web = top(page, WebFragment.class).getView().findViewById(R.id.wv_url);
        assertEquals(server.baseUrl() + "pages/agreement", loaded(web));
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.login_xy)));
    }
}

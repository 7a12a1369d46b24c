package com.galvavio.weibo;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.galvavio.TestSupport;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.server.PhoneServer;
import com.galvavio.server.WeiboServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** QQ weibo share with no account bound yet: each OAuth-signed call is checked by the weibo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeiboStandInTest {

    @Before
    public void setUp() throws Exception {
        server();
        WeiboServer.start(18081, 18082); // qq_weibo_host, sina_weibo_host
    }

    @After
    public void tearDown() throws Exception {
        WeiboServer.stop();
        TestSupport.stop();
    }

    @Test
    public void shareSignsInFollowsAndPosts() throws Exception {
        Intent share = intent(weiboActivity.class, "sharemsg", "好券 @ExampleStore").putExtra("share", true);
        weiboActivity activity = start(weiboActivity.class, share);
        IntentForResult[] page = new IntentForResult[1];
        assertTrue(await(() -> (page[0] = shadowOf(activity).getNextStartedActivityForResult()) != null));
        // the user presses 授权 on the page: it leads to the callback with the verifier, which the web view returns
        HttpURLConnection press = (HttpURLConnection) new URL(page[0].intent.getStringExtra("urlStr")
                + "&name=qquser&agree=1").openConnection();
        press.setInstanceFollowRedirects(false);
        String verifier = Uri.parse(press.getHeaderField("Location")).getQueryParameter("oauth_verifier");
        shadowOf(activity).receiveResult(page[0].intent, 1, new Intent().putExtra("verifier", verifier));

        // access token, user info, the IQ account registered, the follow, then the share
        assertTrue(await(activity::isFinishing));
        assertEquals("qquser", activity.getSharedPreferences("com.galvavio", 0).getString("user_mail", ""));
        assertArrayEquals(new String[] { "qquser", "exampleshop" }, WeiboServer.follows().get(0));
        assertArrayEquals(new String[] { "qq", "qquser", "好券 @exampleshop " }, WeiboServer.posts().get(0));
    }

    @Test
    public void signInWithoutTheAppServerIsNoSuccess() throws Exception {
        weiboActivity activity = start(weiboActivity.class, intent(weiboActivity.class));
        IntentForResult page = nextForResult(activity);
        PhoneServer.stop(); // the weibo answers, the IQ account cannot be had
        authorize(activity, page, "qquser");
        assertTrue(await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "获取微博帐号信息失败".equals(String.valueOf(shadowOf(d).getMessage()));
        }));
        assertFalse(activity.isFinishing());
        assertEquals("", activity.getSharedPreferences("com.galvavio", 0).getString("phoneuserid", ""));
    }
}

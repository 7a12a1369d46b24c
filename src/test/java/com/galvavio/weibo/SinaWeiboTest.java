package com.galvavio.weibo;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.galvavio.TestSupport;
import com.galvavio.server.PhoneServer;
import com.galvavio.server.WeiboServer;
import com.galvavio.sinaweibo.AuthorizeActivity;
import com.galvavio.sinaweibo.WeiboAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sina weibo: login from the login menu binds the account and logs the IQ user in; a coupon share is then posted. */
@RunWith(RobolectricTestRunner.class)
public class SinaWeiboTest {

    @Before
    public void setUp() throws Exception {
        server();
        WeiboServer.start(18081, 18082); // qq_weibo_host, sina_weibo_host
        phone();
    }

    @After
    public void tearDown() throws Exception {
        WeiboServer.stop();
        TestSupport.stop();
    }

    @Test
    public void loginBindsAccountThenSharePosts() throws Exception {
        AuthorizeActivity login = start(AuthorizeActivity.class, intent(AuthorizeActivity.class));
        authorize(login, nextForResult(login), "sinauser");
        assertTrue(await(login::isFinishing));
        assertEquals(4, shadowOf(login).getResultCode());
        assertEquals("sinauser", new WeiboAuthHelper(app()).getUserInfo().getUsername());
        SharedPreferences prefs = app().getSharedPreferences("com.galvavio", 0);
        assertEquals("sinauser", prefs.getString("user_mail", ""));
        assertEquals(app().getPhoneUserId(), prefs.getString("phoneuserid", "x"));

        Intent share = intent(AuthorizeActivity.class, "sharemsg", "好券:火锅八折").putExtra("share", true);
        AuthorizeActivity sharing = start(AuthorizeActivity.class, share);
        assertTrue(await(sharing::isFinishing));
        assertArrayEquals(new String[] {"sina", "sinauser", "好券:火锅八折"}, WeiboServer.posts().get(0));
    }
}

package com.galvavio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.galvavio.TestSupport;
import com.galvavio.entity.Global;
import com.galvavio.gallery.Activity_Gallery;
import com.galvavio.main.main;
import com.galvavio.main.myIQ;
import com.galvavio.main.welcome;
import com.galvavio.search.qponSearch;
import com.galvavio.search.searchNearList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.NoSandbox.class)
public class AppStartTest {
    @Before
    public void startServer() throws Exception {
        TestSupport.server();
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stop();
    }

    @Test
    public void welcomeBootstrapsAndOpensMainWithItsFourTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.galvavio", 0).edit().putString("CityID", "440100").commit();
        welcome splash = Robolectric.buildActivity(welcome.class).setup().get();

        Intent toMain = TestSupport.next(splash);
        assertEquals(main.class.getName(), toMain.getComponent().getClassName());
        Global global = (Global) app;
        assertEquals(global.getPhoneId(), app.getSharedPreferences("com.galvavio", 0).getString("phoneid", ""));
        assertEquals("127.0.0.1:18080", global.getSubWeb());

        TabActivity tabs = Robolectric.buildActivity(main.class, toMain).setup().get();
        TabHost host = tabs.getTabHost();
        String[] tags = {"new_qpon", "search_qpon", "near_qpon", "my_qpon"};
        Class<?>[] expected = {Activity_Gallery.class, qponSearch.class, searchNearList.class, myIQ.class};
        for (int i = 0; i < tags.length; i++) {
            host.setCurrentTab(i);
            assertEquals(tags[i], host.getCurrentTabTag());
            Intent content = TestSupport.tab(tabs, tags[i]);
            assertEquals(expected[i].getName(), content.getComponent().getClassName());
            Activity tab = Robolectric.buildActivity(expected[i].asSubclass(Activity.class), content).setup().get();
            assertTrue(((ViewGroup) tab.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}

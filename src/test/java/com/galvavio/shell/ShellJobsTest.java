package com.galvavio.shell;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.TestSupport.NoSandbox;
import com.galvavio.city.ProvincesFrame;
import com.galvavio.city.cityFrame;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.fav.WasSeeQponList;
import com.galvavio.fav.myFavQponList;
import com.galvavio.fav.myFavShopList;
import com.galvavio.main.aboutUs;
import com.galvavio.main.firstRun;
import com.galvavio.main.main;
import com.galvavio.main.myIQ;
import com.galvavio.main.sys_setting;
import com.galvavio.main.welcome;
import com.galvavio.server.PhoneServer;
import com.galvavio.service.myService;
import com.galvavio.service.shopService;
import com.galvavio.shop.ShopRemindList;
import com.galvavio.user.suggestions_submit;
import com.galvavio.user.userInfo;
import com.galvavio.user.user_login_menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start and shell jobs of issue 6, each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoSandbox.class)
public class ShellJobsTest {
    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() throws Exception {
        TestSupport.stop();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("com.galvavio", 0);
    }

    private static String cls(Intent in) {
        return in.getComponent().getClassName();
    }

    /** The text a row of a list screen shows in the view id. */
    private static String row(ListActivity a, int position, int id) {
        View v = a.getListAdapter().getView(position, null, a.getListView());
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void pick(ListActivity a, int position) {
        a.getListView().performItemClick(null, position, position);
        idle();
    }

    private static boolean rows(ListActivity a, int n) {
        return a.getListAdapter() != null && a.getListAdapter().getCount() == n;
    }

    private static void positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<String> services(boolean started, int n) {
        List<String> names = new ArrayList<>();
        await(() -> {
            Intent s = started ? shadowOf(app()).getNextStartedService() : shadowOf(app()).getNextStoppedService();
            if (s != null) names.add(cls(s));
            return names.size() == n;
        });
        return names;
    }

    private static int shortcutBroadcasts() {
        int n = 0;
        for (Intent b : shadowOf(app()).getBroadcastIntents())
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(b.getAction())) n++;
        return n;
    }

    @Test
    public void splashBootstrapsPicksTheCityAndOpensMain() {
        welcome splash = start(welcome.class, intent(welcome.class));
        IntentForResult picker = nextForResult(splash);
        assertEquals(111, picker.requestCode);
        assertEquals(ProvincesFrame.class.getName(), cls(picker.intent));
        assertFalse(app().getPhoneId().isEmpty());
        assertEquals(app().getPhoneId(), prefs().getString("phoneid", ""));
        assertEquals("127.0.0.1:18080", app().getSubWeb());

        ProvincesFrame provinces = start(ProvincesFrame.class, picker.intent);
        await(() -> rows(provinces, 4));
        pick(provinces, 0); // 广东省
        IntentForResult cities = nextForResult(provinces);
        cityFrame city = start(cityFrame.class, cities.intent);
        await(() -> rows(city, 3));
        assertEquals("深圳市", row(city, 1, R.id.txtCity));
        pick(city, 1);
        assertTrue(city.isFinishing());
        assertEquals("440300", prefs().getString("CityID", ""));
        assertEquals("深圳市", prefs().getString("CityName", ""));
        assertEquals("440300", app().getCityId());

        shadowOf(provinces).receiveResult(cities.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(splash).receiveResult(picker.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        IntentForResult toMain = nextForResult(splash);
        assertEquals(main.class.getName(), cls(toMain.intent));
        assertEquals(123, toMain.requestCode);
        assertEquals("440300", app().getCityId());

        // the launcher shortcut is asked for once, not again on the next start
        assertEquals(1, shortcutBroadcasts());
        start(welcome.class, intent(welcome.class));
        assertEquals(1, shortcutBroadcasts());
    }

    @Test
    public void splashWithoutNetworkFallsBackAndOpensMain() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        welcome splash = start(welcome.class, intent(welcome.class));
        assertEquals(app().getString(R.string.alert_NetWorkErr), toast(app().getString(R.string.alert_NetWorkErr)));
        assertEquals(app().getString(R.string.coupon_host), app().getSubWeb());
        assertEquals(main.class.getName(), cls(nextForResult(splash).intent));
    }

    @Test
    public void startStartsMyServiceAndShopServiceWithTheSavedCity() {
        prefs().edit().putString("CityID", "440300").commit();
        welcome splash = start(welcome.class, intent(welcome.class));
        assertEquals(main.class.getName(), cls(nextForResult(splash).intent));
        assertEquals("440300", app().getCityId());
        // OPENSERVICE is 0 in the manifest: shopService starts too
        assertEquals(Arrays.asList(myService.class.getName(), shopService.class.getName()), services(true, 2));
    }

    @Test
    public void openServiceOneLeavesOutShopServiceAndTheAutoRemindRow() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putInt("OPENSERVICE", 1);
        prefs().edit().putString("CityID", "440100").commit();
        start(welcome.class, intent(welcome.class));
        assertEquals(Arrays.asList(myService.class.getName()), services(true, 2));
        sys_setting s = start(sys_setting.class, intent(sys_setting.class));
        assertEquals(View.GONE, s.findViewById(R.id.layout_setting_autoremind).getVisibility());
    }

    @Test
    public void cityPickerPagesRefreshesSearchesAndCloses() {
        ProvincesFrame provinces = start(ProvincesFrame.class, intent(ProvincesFrame.class));
        await(() -> rows(provinces, 4));
        assertEquals("广东省", row(provinces, 0, R.id.txtCity));
        // one page of 4 provinces (10 a page): the "more" footer is hidden on the last page
        ListView lv = provinces.getListView();
        ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv);
        TextView more = (TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(0);
        assertEquals("更多...", more.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
        Dialog first = ShadowDialog.getLatestDialog();
        provinces.findViewById(R.id.btn_reload).performClick(); // loads page 1 again into an emptied list, behind a new loading dialog
        assertNull(provinces.getListAdapter());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(first, loading);
        assertTrue(await(() -> !loading.isShowing() && rows(provinces, 4)));
        assertEquals("广东省", row(provinces, 0, R.id.txtCity));

        type(provinces, R.id.txt_search, "深");
        click(provinces, R.id.btn_search);
        Intent byName = next(provinces);
        assertEquals("深", byName.getStringExtra("CityName"));
        cityFrame found = start(cityFrame.class, byName);
        await(() -> rows(found, 1));
        assertEquals("深圳市", row(found, 0, R.id.txtCity));

        click(provinces, R.id.btn_close);
        assertTrue(provinces.isFinishing());
    }

    @Test
    public void cityListSearchesAnewPagesRefreshesAndIgnoresTheFooterRow() {
        cityFrame city = start(cityFrame.class, intent(cityFrame.class, "ProvincesID", "440000"));
        await(() -> rows(city, 3));
        type(city, R.id.txt_search, "深");
        click(city, R.id.btn_search); // the rows found replace the province's cities
        assertTrue(await(() -> rows(city, 1)));
        assertEquals("深圳市", row(city, 0, R.id.txtCity));
        type(city, R.id.txt_search, "市");
        click(city, R.id.btn_search); // a second search starts over: page 1 of 16
        assertTrue(await(() -> rows(city, 10)));
        ListView lv = city.getListView();
        ((ViewGroup) ((ViewGroup) lv.getAdapter().getView(10, null, lv)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(await(() -> rows(city, 16)));
        assertEquals("绍兴市", row(city, 10, R.id.txtCity));
        pick(city, 16); // the footer row
        assertFalse(city.isFinishing());
        city.findViewById(R.id.btn_reload).performClick(); // page 1 again, into an emptied list
        assertNull(city.getListAdapter());
        assertTrue(await(() -> rows(city, 10)));
        pick(city, 9);
        assertEquals("330500", prefs().getString("CityID", ""));
    }

    @Test
    public void cityPickerClosesItsDialogAfterEmptyAndFailedLoads() {
        start(cityFrame.class, intent(cityFrame.class, "ProvincesID", "650000")); // a province without cities
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        start(cityFrame.class, intent(cityFrame.class, "CityName", "纽约")); // a name without a match
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        PhoneServer.stop(); // the loads fail
        start(ProvincesFrame.class, intent(ProvincesFrame.class));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        start(cityFrame.class, intent(cityFrame.class, "ProvincesID", "440000"));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void guideShowsOnTheFirstStartOnly() {
        main tabs = start(main.class, intent(main.class));
        IntentForResult guide = nextForResult(tabs);
        assertEquals(firstRun.class.getName(), cls(guide.intent));
        firstRun run = start(firstRun.class, guide.intent);
        assertFalse(prefs().getBoolean("firsttime", true));
        Gallery pictures = (Gallery) run.findViewById(R.id.gallery);
        assertEquals(6, pictures.getCount());
        pictures.setSelection(2);
        idle();
        LinearLayout dots = (LinearLayout) run.findViewById(R.id.container);
        assertEquals(6, dots.getChildCount());
        assertEquals(R.drawable.point_pressed, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.point_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        pictures.setSelection(5);
        idle();
        pictures.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(run.isFinishing());

        shadowOf(app()).clearNextStartedActivities();
        assertNull(shadowOf(start(main.class, intent(main.class))).getNextStartedActivity());
    }

    @Test
    public void mainTabsSwitchByRadioBarAndFling() {
        prefs().edit().putBoolean("firsttime", false).commit();
        main m = start(main.class, intent(main.class));
        TabHost tabs = m.getTabHost();
        assertEquals("new_qpon", tabs.getCurrentTabTag());
        int[] radios = {R.id.radio_search_qpon, R.id.radio_near_qpon, R.id.radio_my_qpon, R.id.radio_new_qpon};
        String[] tags = {"search_qpon", "near_qpon", "my_qpon", "new_qpon"};
        for (int i = 0; i < radios.length; i++) {
            ShadowLog.clear();
            click(m, radios[i]);
            assertEquals(tags[i], tabs.getCurrentTabTag());
            assertEquals("onEvent " + tags[i], ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        }
        // a left fling in the bottom strip goes on to the next tab
        float y = CommonUtil.getScreenHeight() - 50;
        m.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        m.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        m.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 50, y, 0));
        idle();
        assertEquals("my_qpon", tabs.getCurrentTabTag());
    }

    @Test
    public void mainMenuOpensEachScreenAndExits() {
        prefs().edit().putBoolean("firsttime", false).commit();
        main m = start(main.class, intent(main.class));
        click(m, R.id.radio_showmain);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        AdapterView<?> grid = (AdapterView<?>) menu.findViewById(R.id.menu_overview);
        Class<?>[] screens = {userInfo.class, user_login_menu.class, suggestions_submit.class, sys_setting.class, aboutUs.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            IntentForResult next = nextForResult(m);
            assertEquals(screens[i].getName(), cls(next.intent));
            assertEquals(41 + i, next.requestCode);
        }
        grid.performItemClick(null, 5, 5);
        positive();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals(Arrays.asList(myService.class.getName(), shopService.class.getName()), services(false, 2));
    }

    @Test
    public void myPageCountsOpensItsListsRebuildsAndExits() {
        phone();
        ActivityController<myIQ> screen = Robolectric.buildActivity(myIQ.class, intent(myIQ.class)).setup();
        myIQ my = screen.get();
        assertEquals("[0]", row(my, 0, R.id.menu_memo));
        received(coupon("1"));
        my.sendBroadcast(new Intent(CommonUtil.REFRESH_ACTION));
        idle();
        assertEquals("我的优惠券", row(my, 0, R.id.menu_name));
        assertEquals("[1]", row(my, 0, R.id.menu_memo));
        Class<?>[] lists = {myFavQponList.class, myFavShopList.class, WasSeeQponList.class, ShopRemindList.class};
        for (int i = 0; i < lists.length; i++) {
            pick(my, i);
            assertEquals(lists[i].getName(), cls(next(my)));
        }
        my.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        positive();
        assertTrue(my.isFinishing());
        assertEquals(Arrays.asList(myService.class.getName()), services(false, 1));
        screen.destroy();
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent(CommonUtil.REFRESH_ACTION)));
    }

    @Test
    public void settingsClearCacheTogglesAndUpdate() {
        sys_setting s = start(sys_setting.class, intent(sys_setting.class));
        assertEquals(View.VISIBLE, s.findViewById(R.id.layout_setting_autoremind).getVisibility());
        click(s, R.id.clear_cache);
        positive();
        assertEquals("清除成功！", toast("清除成功！"));
        click(s, R.id.autoremindbutton);
        assertFalse(prefs().getBoolean("autoremind", true));
        click(s, R.id.picbutton);
        assertTrue(prefs().getBoolean("isPic", false));
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent pic = sent.get(sent.size() - 1);
        assertEquals("com.galvavio.pic", pic.getAction());
        assertTrue(pic.getBooleanExtra("isPic", false));

        click(s, R.id.feedback); // the stand-in knows version 22, this is 21
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "获取新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        positive();
        Intent install = next(s);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/qIpon_android.apk"));
    }

    @Test
    public void aboutShowsTheVersionSharesLinksAndClearsCheckins() {
        aboutUs about = start(aboutUs.class, intent(aboutUs.class));
        assertEquals("软件版本：2.1", text(about, R.id.textView15));
        click(about, R.id.button12);
        Intent send = next(about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(about.getString(R.string.iq_share) + about.getString(R.string.app_store_url),
                send.getStringExtra(Intent.EXTRA_TEXT));
        click(about, R.id.button14);
        assertEquals(Intent.ACTION_VIEW, next(about).getAction());
        click(about, R.id.button13);
        assertEquals("清理签到数据已成功。", toast("清理签到数据已成功。"));
        new ShopsHistoryDao(app()).getWritableDatabase().execSQL("drop table ShopsHistory"); // now it cannot be cleared
        click(about, R.id.button13);
        assertEquals("清除失败", toast("清除失败"));
        click(about, R.id.right);
        assertTrue(about.isFinishing());
    }
}

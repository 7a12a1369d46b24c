package com.galvavio.nearby;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Goods;
import com.galvavio.search.searchNearList;
import com.galvavio.search.searchNearResult;
import com.galvavio.search.search_near;
import com.galvavio.search.search_near_branchuser;
import com.galvavio.server.PhoneServer;
import com.galvavio.service.myService;
import com.galvavio.sydedex.sydedexMapview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowToast;

/** The nearby jobs of issue 8, each from its screen's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {
    /** 天河城 (branch 1 of the seed): 12 coupons of the city within 2000 m, 7 within 1000 m, 4 within 500 m. */
    private static final double LAT = 23.1321, LON = 113.3230;

    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() {
        ShadowPausedAsyncTask.reset();
        PhoneServer.stop();
    }

    /** The position broadcast myService sends (LastLocationTask). */
    private static void locate(double lat, double lon, String text) {
        Intent in = new Intent("com.galvavio");
        in.putExtra("data", text);
        in.putExtra("lat", lat);
        in.putExtra("long", lon);
        app().sendBroadcast(in);
        idle();
    }

    /** The coupon names a list shows, in order (its footer left out). */
    private static List<String> names(ListActivity a) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = a.getListAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(((Goods) ad.getItem(i)).goodsName);
        return out;
    }

    private static boolean rows(ListActivity a, int n) {
        return await(() -> names(a).size() == n && latest() == null);
    }

    /** The showing dialog, if any (progress dialogs included). */
    private static Dialog latest() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Picks a row of the list dialog a filter button opens. */
    private static void pick(Activity a, int button, int row) {
        click(a, button);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(row);
        idle();
    }

    /** The user stops scrolling at the list's end twice before the next page has come. */
    private static void scrollToTheEndTwice(ListActivity a) {
        ListView l = a.getListView();
        AbsListView.OnScrollListener s = (AbsListView.OnScrollListener) a;
        s.onScroll(l, 0, 9, 9);
        s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static searchNearList nearTab() {
        return start(searchNearList.class, new Intent(app(), searchNearList.class));
    }

    /** The near tab opens the screen its menu item names. */
    private static <T extends Activity> T fromNearTabMenu(Class<T> screen, int item) {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        searchNearList a = nearTab();
        shadowOf(a).clickMenuItem(item);
        Intent in = next(a);
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return start(screen, in);
    }

    @Test
    public void nearbyTabWaitsForThePositionThenListsNearbyCouponsPaged() {
        searchNearList a = nearTab();
        locate(LAT, LON, "天河路208号");
        assertTrue(rows(a, 8));
        assertEquals("火锅双人套餐", names(a).get(0));
        assertEquals("天河路208号", text(a, R.id.locationText));
        more(a.getListView()).performClick();
        assertTrue(rows(a, 12));
        assertEquals(View.GONE, more(a.getListView()).getVisibility());
    }

    @Test
    public void withNoPositionTheNearbyTabOffersARetry() {
        // the 40 one-second waits of LocationWaitTask, cut short: each interrupt ends one wait
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            t.start();
            while (t.isAlive()) t.interrupt();
        });
        searchNearList a = nearTab();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.Common_confirm_key), shadowOf(retry).getMessage().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.distanceButton).getVisibility());
        locate(LAT, LON, "天河路208号");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows(a, 8));
    }

    @Test
    public void distanceSortAndCategoryEachReloadFromPageOne() {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        searchNearList a = nearTab();
        assertTrue(rows(a, 8));
        more(a.getListView()).performClick();
        assertTrue(rows(a, 12));
        pick(a, R.id.sortButton, 2);
        assertTrue(rows(a, 4));
        assertEquals("500米", text(a, R.id.sortButton));
        pick(a, R.id.sortBt, 2);
        assertTrue(await(() -> names(a).equals(Arrays.asList("KTV欢唱3小时", "火锅双人套餐", "KTV啤酒套餐", "火锅8折券"))));
        pick(a, R.id.nodeButton, 2);
        assertTrue(await(() -> names(a).equals(Arrays.asList("KTV欢唱3小时", "KTV啤酒套餐"))));
        assertEquals("休闲娱乐", text(a, R.id.nodeButton));
    }

    @Test
    public void positionRefreshReloadsThereAndTheMapShowsThePosition() {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        searchNearList a = nearTab();
        assertTrue(rows(a, 8));
        locate(23.1250, 113.2700, "北京路238号");
        click(a, R.id.searchButton);
        assertTrue(await(() -> names(a).equals(Arrays.asList("火锅双人套餐", "火锅8折券", "咖啡买一送一", "咖啡充值送券"))));
        click(a, R.id.mapButton);
        ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, map.requestCode);
        assertEquals(sydedexMapview.class.getName(), map.intent.getComponent().getClassName());
        assertEquals(23.1250, map.intent.getDoubleExtra("lat", 0), 0);
        assertEquals(113.2700, map.intent.getDoubleExtra("lon", 0), 0);
        assertTrue(map.intent.getBooleanExtra("islocation", false));
    }

    @Test
    public void pictureModeToggledElsewhereRebuildsTheList() {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        searchNearList a = nearTab();
        assertTrue(rows(a, 8));
        ListAdapter before = a.getListAdapter();
        app().getSharedPreferences("com.galvavio", 0).edit().putBoolean("isPic", false).commit();
        app().sendBroadcast(new Intent("com.galvavio.pic").putExtra("isPic", true));
        idle();
        assertNotSame(before, a.getListAdapter());
        View row = a.getListAdapter().getView(0, null, a.getListView());
        assertEquals(View.GONE, row.findViewById(R.id.imgLay).getVisibility());
    }

    /** The system search UI (a device service): records which screen opened it. */
    @Implements(SearchManager.class)
    public static class SystemSearch extends ShadowSearchManager {
        static ComponentName opened;

        @Implementation
        protected void startSearch(String query, boolean select, ComponentName launcher, Bundle data, boolean global) {
            opened = launcher;
        }
    }

    @Test
    @Config(shadows = SystemSearch.class)
    public void menuResetsAndExitsAndTheSearchButtonOpensTheSystemSearch() {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        searchNearList a = nearTab();
        assertTrue(rows(a, 8));
        more(a.getListView()).performClick();
        assertTrue(rows(a, 12));
        shadowOf(a).clickMenuItem(2);
        assertTrue(rows(a, 8));
        scrollToTheEndTwice(a);
        assertTrue(rows(a, 12));
        SystemSearch.opened = null;
        click(a, R.id.backButton);
        assertEquals(a.getComponentName(), SystemSearch.opened);
        shadowOf(a).clickMenuItem(3);
        assertEquals(a.getString(R.string.Common_exit_key), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertEquals(myService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    @Config(shadows = SystemSearch.class)
    public void nearbyCategoriesOpenPagedNearbyResults() throws Exception {
        search_near n = fromNearTabMenu(search_near.class, 4);
        assertTrue(await(() -> n.getListAdapter() != null && n.getListAdapter().getCount() == 5));
        ListView l = n.getListView();
        shadowOf(n).clickMenuItem(2);
        assertTrue(await(() -> l.getAdapter().getCount() == 1 + 5 + 1)); // header, the categories, one voice footer
        l.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult next = shadowOf(n).getNextStartedActivityForResult();
        assertEquals(301, next.requestCode);
        assertEquals("1", next.intent.getStringExtra("firstnodeid"));
        searchNearResult r = start(searchNearResult.class, next.intent);
        assertTrue(rows(r, 7));
        assertEquals("美食", text(r, R.id.nodeButton));
        pick(r, R.id.nodeButton, 0);
        assertTrue(rows(r, 8));
        more(r.getListView()).performClick();
        assertTrue(rows(r, 12));
        pick(r, R.id.sortButton, 0);
        assertTrue(rows(r, 8));
        scrollToTheEndTwice(r);
        assertTrue(rows(r, 12));
        pick(r, R.id.sortButton, 2);
        assertTrue(rows(r, 4));
        pick(r, R.id.sortBt, 2);
        assertTrue(await(() -> names(r).equals(Arrays.asList("KTV欢唱3小时", "火锅双人套餐", "KTV啤酒套餐", "火锅8折券"))));
        // the header's search button: the system search, whose query goes to the nearby results
        SystemSearch.opened = null;
        l.findViewById(R.id.nearby_btn_request).performClick();
        assertEquals(n.getComponentName(), SystemSearch.opened);
        String results = app().getPackageManager().getActivityInfo(n.getComponentName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        Intent query = new Intent(Intent.ACTION_SEARCH).setClassName(app(), results).putExtra(SearchManager.QUERY, "火锅");
        searchNearResult k = start(searchNearResult.class, query);
        assertTrue(await(() -> names(k).equals(Arrays.asList("火锅双人套餐", "火锅8折券"))));
    }

    @Test
    public void nearbyResultsWithNoCategorySaySoAndClose() {
        searchNearResult r = start(searchNearResult.class, new Intent(app(), searchNearResult.class));
        AlertDialog d = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(r.getString(R.string.nodeNoSelTip), shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(r.isFinishing());
    }

    @Test
    public void aFailedPageClosesTheProgressDialog() {
        CommonUtil.saveLocation(LAT, LON, "天河路208号", app());
        PhoneServer.stop();
        String failed = app().getString(R.string.search_result_processing_exception);
        nearTab();
        assertEquals(failed, toast(failed));
        assertTrue(await(() -> latest() == null));
        ShadowToast.reset();
        start(searchNearResult.class, new Intent(app(), searchNearResult.class).putExtra("firstnodeid", ""));
        assertEquals(failed, toast(failed));
        assertTrue(await(() -> latest() == null));
    }

    @Test
    public void nearbyMerchantsWaitForThePositionWithTheScreenLive() {
        search_near_branchuser b = start(search_near_branchuser.class, new Intent(app(), search_near_branchuser.class));
        GridView grid = b.findViewById(R.id.gridview);
        assertEquals(null, grid.getAdapter()); // no position yet
        locate(LAT, LON, "天河路208号");
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        assertEquals("天河路208号", text(b, R.id.locationText));
    }

    @Test
    public void nearbyMerchantsShowAGridAndRefreshAndExit() {
        search_near_branchuser b = fromNearTabMenu(search_near_branchuser.class, 5);
        GridView grid = b.findViewById(R.id.gridview);
        assertTrue(await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6));
        assertEquals("小肥羊火锅", ((Map) grid.getAdapter().getItem(0)).get("title"));
        shadowOf(b).clickMenuItem(2);
        assertTrue(await(() -> grid.getAdapter().getCount() == 6));
        shadowOf(b).clickMenuItem(3);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(b.isFinishing());
        assertEquals(myService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}

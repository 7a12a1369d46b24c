package com.galvavio.shop;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.BranchDao;
import com.galvavio.database.GoodsDao;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Branch;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.ShopsHistory;
import com.galvavio.fav.WasSeeQponList;
import com.galvavio.fav.myFavQponList;
import com.galvavio.fav.myFavShopDetailInfo;
import com.galvavio.fav.myFavShopList;
import com.galvavio.fav.pushShopQpList;
import com.galvavio.main.shopInfoTab;
import com.galvavio.main.shopInfoTab_use;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "my lists" jobs of issue 10 (favourite shops, my coupons, recently viewed, visits, pushed deals). */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() throws Exception {
        TestSupport.stop();
    }

    private static int rows(ListActivity a) {
        return a.getListAdapter() == null ? 0 : a.getListAdapter().getCount();
    }

    /** Long-presses a row with a finger, which opens its menu and not the row, and picks an entry of the menu (0 删除, 1 清空). */
    private static void longPressAndPick(ListActivity a, int row, int entry) {
        ListView lv = a.getListView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
        View v = lv.getChildAt(row);
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        shadowOf(a).clearNextStartedActivities();
        lv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
    }

    private static void openRow(ListActivity a, int position) {
        ListView lv = a.getListView();
        lv.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void favouriteShopsListDeleteClearAndDetailWithScoreAndCoupons() {
        BranchDao dao = new BranchDao(app());
        for (String[] b : new String[][] {{"1", "小肥羊火锅天河城店", "23.1321", "113.3230"}, {"8", "云朵咖啡农讲所店", "23.1290", "113.2770"}}) {
            Branch br = new Branch();
            br.branchId = b[0];
            br.branchName = b[1];
            br.lat = b[2];
            br.lon = b[3];
            dao.saveBranch(br);
        }
        myFavShopList fav = start(myFavShopList.class, intent(myFavShopList.class));
        assertEquals(2, rows(fav));
        openRow(fav, 0);
        myFavShopDetailInfo detail = start(myFavShopDetailInfo.class, next(fav));
        assertEquals("小肥羊火锅天河城店", text(detail, R.id.tvDetailFendian));
        ImageView rating = detail.findViewById(R.id.ivforrating);
        assertTrue(await(() -> rating.getDrawable() != null && shadowOf(rating.getDrawable()).getCreatedFromResId() == ServerApi.getRatingIconRes(4.5))); // reviews 5 and 4, asked for off the main thread
        assertTrue(await(() -> detail.getListView().getCount() == 4)); // header, goods 1 and 2 (7 has ended), footer
        openRow(detail, 1);
        assertEquals(QPonDetailInfo.class.getName(), next(detail).getComponent().getClassName());
        click(detail, R.id.cnbtnMap);
        assertEquals(23.1321, nextForResult(detail).intent.getDoubleExtra("lat", 0), 1e-9);
        click(detail, R.id.cnbtnDetail);
        assertEquals("1", next(detail).getStringExtra("BranchID"));
        click(detail, R.id.cnbtnFenzhi);
        assertEquals(Intent.ACTION_CHOOSER, next(detail).getAction());
        longPressAndPick(fav, 0, 0);
        assertEquals(1, rows(fav));
        longPressAndPick(fav, 0, 1);
        click(fav, R.id.myfav_btn_member);
        assertEquals(0, rows(fav));
    }

    @Test
    public void myCouponsListDeleteClearAndOpenInUse() {
        received(coupon("6")); // valid at one branch
        received(coupon("5"));
        myFavQponList mine = start(myFavQponList.class, intent(myFavQponList.class));
        assertEquals(2, rows(mine));
        openRow(mine, 0);
        Intent open = next(mine);
        assertEquals(shopInfoTab_use.class.getName(), open.getComponent().getClassName());
        assertEquals(ShopDetailInfo_BranchFromGoodsID.class.getName(), tab(start(shopInfoTab_use.class, open), "shopinfo").getComponent().getClassName());
        longPressAndPick(mine, 0, 0);
        assertEquals(1, rows(mine));
        longPressAndPick(mine, 0, 1);
        click(mine, R.id.selfoodbtnRefresh);
        assertEquals(0, rows(mine));
    }

    @Test
    public void recentlyViewedListsOpenedCouponsDeleteClear() {
        RecordInfo bare = coupon("9");
        bare.address = bare.category = null; // a coupon without pictures
        for (RecordInfo r : new RecordInfo[] {coupon("3"), bare}) start(QPonDetailInfo.class, intent(QPonDetailInfo.class).putExtra(CommonUtil.goodsKey, r));
        assertTrue(await(() -> new GoodsDao(app()).listGoodsBySaveType(2).size() == 2)); // each opening is recorded
        WasSeeQponList seen = start(WasSeeQponList.class, intent(WasSeeQponList.class).putExtra("SaveType", 42));
        assertEquals(2, rows(seen));
        openRow(seen, 0);
        Intent open = next(seen);
        assertEquals(shopInfoTab.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ishistory", false));
        longPressAndPick(seen, 0, 0);
        assertEquals(1, rows(seen));
        longPressAndPick(seen, 0, 1);
        assertEquals(0, rows(seen));
    }

    private static void visit(String branchId, String name, String start) {
        ShopsHistory visit = new ShopsHistory();
        visit.userId = "4";
        visit.branchId = branchId;
        visit.branchName = name;
        visit.mac = "8b6e1f4a2c9d07e35a8f1b6c4d2e9a70";
        visit.dbm = "-55";
        visit.startTime = start;
        visit.endTime = start;
        new ShopsHistoryDao(app()).insertShopHistory(visit);
    }

    @Test
    public void shopVisitsListRefreshesAndOpensTheBranchsPushedDeals() {
        visit("7", "云朵咖啡岗顶店", "2026-12-18 10:00:00");
        ShopRemindList visits = start(ShopRemindList.class, intent(ShopRemindList.class));
        assertTrue(await(() -> visits.getListView().getCount() == 1)); // read off the main thread
        visit("8", "云朵咖啡农讲所店", "2026-12-18 15:00:00");
        click(visits, R.id.head_right);
        assertTrue(await(() -> visits.getListView().getCount() == 2)); // the list is told of the new row
        openRow(visits, 1);
        Intent deals = next(visits);
        assertEquals(pushShopQpList.class.getName(), deals.getComponent().getClassName());
        assertEquals("8", deals.getStringExtra("BranchID"));
    }

    @Test
    public void pushedDealsOfABranchRefreshAndOpenACoupon() {
        pushShopQpList deals = start(pushShopQpList.class, intent(pushShopQpList.class, "BranchID", "8", "BranchName", "云朵咖啡农讲所店"));
        assertTrue(await(() -> rows(deals) == 2)); // goods 5 and 15
        click(deals, R.id.myfav_btn_member);
        assertTrue(await(() -> rows(deals) == 2));
        openRow(deals, 0);
        Intent coupon = next(deals);
        assertEquals(QPonDetailInfo.class.getName(), coupon.getComponent().getClassName());
    }
}

package com.galvavio.shop;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.BranchDao;
import com.galvavio.entity.Branch;
import com.galvavio.entity.ServerApi;
import com.galvavio.fav.pushShopQpList;
import com.galvavio.main.pingLun_list;
import com.galvavio.main.pinglun_submit;
import com.galvavio.main.shopInfoTab;
import com.galvavio.main.shopInfoTab_use;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;
import com.galvavio.qpdetail.QPonDetailInfo_inUse;
import com.galvavio.server.PhoneServer;
import com.galvavio.sydedex.sydedexMapview;
import com.galvavio.utility.HttpHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop and review jobs of issue 10, each from its screen's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() throws Exception {
        TestSupport.stop();
    }

    private static Intent withCoupon(Class<?> cls, RecordInfo coupon) {
        return intent(cls).putExtra(CommonUtil.goodsKey, coupon);
    }

    /** The text a view of a list row shows. */
    private static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    private static void swipeLeft(Activity a) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        idle();
    }

    @Test
    public void couponTabsShowCouponAndBranchListOrTheOneBranch() {
        shopInfoTab tabs = start(shopInfoTab.class, withCoupon(shopInfoTab.class, coupon("1")));
        assertEquals(QPonDetailInfo.class.getName(), tab(tabs, "qponinfo").getComponent().getClassName());
        assertEquals(ShopList.class.getName(), tab(tabs, "shopinfo").getComponent().getClassName());
        swipeLeft(tabs);
        assertEquals("shopinfo", tabs.getTabHost().getCurrentTabTag());
        shopInfoTab_use used = start(shopInfoTab_use.class, withCoupon(shopInfoTab_use.class, coupon("6")));
        assertEquals(QPonDetailInfo_inUse.class.getName(), tab(used, "qponinfo").getComponent().getClassName());
        Intent shop = tab(used, "shopinfo");
        ShopDetailInfo_BranchFromGoodsID one = start(ShopDetailInfo_BranchFromGoodsID.class, shop);
        assertTrue(await(() -> text(one, R.id.textview1).equals("云朵咖啡岗顶店")));
    }

    @Test
    public void branchListShowsTheCouponsBranchesRefreshesAndOpensOne() {
        Intent in = withCoupon(ShopList.class, coupon("1")).putExtra("lon", "113.27").putExtra("lat", "23.125").putExtra("distance", "10000");
        ShopList list = start(ShopList.class, in);
        assertTrue(await(() -> list.getListView().getCount() == 3)); // two branches and the footer
        click(list, R.id.head_right);
        assertTrue(await(() -> list.branches.size() == 2 && list.getListView().getCount() == 3));
        assertEquals("小肥羊火锅北京路店", rowText(list.getListView(), 0, R.id.tvTitle)); // the nearer one first
        list.getListView().performItemClick(null, 0, 0);
        Intent detail = next(list);
        assertEquals(ShopDetailInfo.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("BranchID"));
    }

    /** Both detail screens: the branch, its two latest reviews, favourite, map, comment and sign-in. */
    private static void checkDetail(Activity d, String name, double average, String firstReviewer) {
        assertTrue(await(() -> text(d, R.id.textview1).equals(name) && text(d, 0x7f0b0093).equals(firstReviewer)));
        ImageView rating = d.findViewById(R.id.score);
        assertEquals(ServerApi.getRatingIconRes(average), shadowOf(rating.getDrawable()).getCreatedFromResId());
        click(d, R.id.showFavorite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new BranchDao(d).getAllBranches().stream().anyMatch(b -> name.equals(((Branch) b).branchName)));
        click(d, R.id.showMap);
        assertEquals(sydedexMapview.class.getName(), next(d).getComponent().getClassName());
        click(d, R.id.makecall);
        assertEquals(name, next(d).getStringExtra("BranchName"));
        click(d, R.id.sdescription);
        assertEquals(pingLun_list.class.getName(), next(d).getComponent().getClassName());
        click(d, R.id.sign);
        assertTrue(await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The seed with a tea house of nine branches (21-29) and six coupons (21-26), each valid at all of them. */
    private static void teaHouse() throws Exception {
        StringBuilder s = new StringBuilder(new String(Files.readAllBytes(Paths.get("stubs/phoneserver/seed.txt")), StandardCharsets.UTF_8));
        s.append("@tbuser UserID|CityID|Company\n8|440100|验证茶餐厅\n@branch BranchID|UserID|BranchName|BranchDetail|KefuPhone")
                .append("|DistrictID|BussDistrictID|Lat|Lon|Address\n");
        for (int i = 1; i <= 9; i++) s.append(20 + i).append("|8|验证茶餐厅").append(i).append("号店||020-1|440106|1|23.13|113.32|路").append(i).append("号\n");
        s.append("@goods GoodsID|UserID|FirstNodeID|GoodsName|GoodsType|StartTime|EndTime|UseTimes|Issued|Boutique|Branches|GoodsDetail\n");
        for (int i = 1; i <= 6; i++) s.append(20 + i).append("|8|1|早茶券").append(i).append("|1|2025-01-01T00:00:00|2099-12-31T23:59:59|1|0|0|21 22 23 24 25 26 27 28 29|早茶\n");
        File seed = File.createTempFile("seed", ".txt");
        Files.write(seed.toPath(), s.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("phoneserver.seed", seed.getPath());
        PhoneServer.start(18080);
        System.clearProperty("phoneserver.seed");
    }

    @Test
    public void refreshedListsStartAgainAtTheFirstPageAndOpenTheRowShown() throws Exception {
        teaHouse();
        ShopList list = start(ShopList.class, withCoupon(ShopList.class, coupon("21")));
        ListView lv = list.getListView();
        assertTrue(await(() -> lv.getCount() == 8 + 1));
        more(lv).performClick();
        assertTrue(await(() -> list.branches.size() == 9));
        click(list, R.id.head_right);
        // the progress task sets loading back to true once it has seen it false, so the closed dialog tells the end
        Dialog reloading = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> list.branches.size() == 8 && !reloading.isShowing()));
        assertEquals("验证茶餐厅1号店", rowText(lv, 0, R.id.tvTitle));
        lv.performItemClick(null, 0, 0);
        assertEquals("21", next(list).getStringExtra("BranchID"));

        pushShopQpList deals = start(pushShopQpList.class, intent(pushShopQpList.class, "BranchID", "21", "BranchName", "验证茶餐厅1号店"));
        assertTrue(await(() -> deals.getListAdapter() != null && deals.getListAdapter().getCount() == 5));
        View footer = deals.getListView().getAdapter().getView(5, null, deals.getListView());
        ((ViewGroup) ((ViewGroup) footer).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(await(() -> deals.getListAdapter().getCount() == 6));
        app().getSharedPreferences("com.galvavio", 0).edit().putBoolean("isPic", false).commit(); // pictures in lists turned off
        click(deals, R.id.myfav_btn_member);
        assertTrue(await(() -> deals.getListAdapter().getCount() == 5));
        assertEquals(View.GONE, deals.getListAdapter().getView(0, null, deals.getListView()).findViewById(R.id.imgLay).getVisibility());
        deals.getListView().performItemClick(null, 0, 0);
        assertEquals("21", ((RecordInfo) next(deals).getSerializableExtra(CommonUtil.goodsKey)).code);
    }

    @Test
    public void branchDetailShowsReviewsAndSavesMapsCommentsSigns() {
        ShopList list = start(ShopList.class, withCoupon(ShopList.class, coupon("2")));
        assertTrue(await(() -> list.getListView().getCount() == 3));
        list.getListView().performItemClick(null, 0, 0);
        checkDetail(start(ShopDetailInfo.class, next(list)), "小肥羊火锅天河城店", 4.5, "游客");
        checkDetail(start(ShopDetailInfo_BranchFromGoodsID.class, withCoupon(ShopDetailInfo_BranchFromGoodsID.class, coupon("8"))),
                "巴西烤肉珠江新城店", 3, "李明");
    }

    @Test
    public void reviewListPagesNameTextAndRating() {
        for (int i = 0; i < 8; i++) HttpHelper.postParams("http://" + app().getSubWeb() + "/phoneserver/add_UsersDiscuss", pairs(
                "branchid", "1", "phoneid", "1", "content", "第" + i + "次", "scores", "3", "phoneuserid", ""));
        pingLun_list reviews = start(pingLun_list.class, intent(pingLun_list.class, "BranchID", "1"));
        ListView lv = reviews.getListView();
        assertTrue(await(() -> lv.getCount() == 9));
        assertEquals("游客", rowText(lv, 0, R.id.pinglun_submitter));
        assertTrue(rowText(lv, 0, R.id.pinglun_content).startsWith("第"));
        View footer = lv.getAdapter().getView(8, null, lv); // its label "更多..." asks for the next page
        ((ViewGroup) ((ViewGroup) footer).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(await(() -> lv.getCount() == 11));
        assertEquals("李明", rowText(lv, 9, R.id.pinglun_submitter));
        click(reviews, R.id.right_addBt); // a refresh starts again at page 1
        assertTrue(await(() -> lv.getCount() == 9));
        AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener(); // scrolled down to the footer: the next page
        scroll.onScroll(lv, 1, 8, 9);
        scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(await(() -> lv.getCount() == 11));
    }

    @Test
    public void reviewListClosesItsDialogWhenTheLoadFails() {
        PhoneServer.stop();
        start(pingLun_list.class, intent(pingLun_list.class, "BranchID", "1"));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void writtenReviewIsSavedOrRefused() {
        pinglun_submit form = start(pinglun_submit.class, intent(pinglun_submit.class, "BranchID", "11", "BranchName", "飞扬影城天河路店"));
        click(form, R.id.submitBt); // no text: the server refuses it
        assertTrue(await(() -> "评论保存失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
        ((RatingBar) form.findViewById(R.id.qpon_pinglun_score)).setRating(4);
        ((EditText) form.findViewById(R.id.contentInput)).setText("IMAX很震撼");
        click(form, R.id.submitBt);
        assertTrue(await(form::isFinishing));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HttpHelper.postParams("http://" + app().getSubWeb() + "/phoneserver/getarage_UsersScores", pairs("branchid", "11"))
                .contains("<Average>4.0<"));
    }
}

package com.galvavio.coupon;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.TestSupport.NoSandbox;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.GoodsDao;
import com.galvavio.database.ProjectDao;
import com.galvavio.entity.Goods;
import com.galvavio.entity.Projects;
import com.galvavio.entity.ServerApi;
import com.galvavio.fav.myFavQponList;
import com.galvavio.gallery.Activity_Gallery;
import com.galvavio.gallery.gallery_qplist;
import com.galvavio.main.shopInfoTab;
import com.galvavio.main.shopInfoTab_use;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.QPonDetailInfo;
import com.galvavio.qpdetail.QPonDetailInfo_inUse;
import com.galvavio.qpdetail.QPon_using;
import com.galvavio.qpdetail.project_qponList;
import com.galvavio.qpdetail.qponList;
import com.galvavio.qqweibo.service.WebViewActivity;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.server.PhoneServer;
import com.galvavio.sinaweibo.AuthorizeActivity;
import com.galvavio.utility.FileStorage;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coupon jobs of issue 9, each from its screen's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoSandbox.class)
public class CouponJobsTest {
    @Before
    public void up() throws Exception {
        server();
        phone();
    }

    @After
    public void down() throws Exception {
        TestSupport.stop();
    }

    private static Intent detailIntent(Class<?> cls, RecordInfo r) {
        Intent in = intent(cls);
        in.putExtra(CommonUtil.goodsKey, r);
        return in;
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    private static long picReceivers() {
        return shadowOf(app()).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("com.galvavio.pic")).count();
    }

    /** Whether no goods load (cache read, request, cache write: entity.GoodsLoaderThread) is running. */
    private static boolean goodsLoadsDone() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("GoodsLoaderThread"));
    }

    @Test
    public void homeGalleryShowsProjectsOpensThemAndOffersUpdate() {
        Activity_Gallery g = start(Activity_Gallery.class, intent(Activity_Gallery.class));
        AdapterView gallery = g.findViewById(R.id.myGallery);
        assertTrue(await(() -> gallery.getCount() == 3 && ((ViewGroup) g.findViewById(R.id.dot_layout)).getChildCount() == 3));
        assertEquals(3, new ProjectDao(g).getAllProjects().size());
        assertEquals("获取新版本", title(ShadowAlertDialog.getLatestAlertDialog()));
        gallery.performItemClick(null, 0, 0);
        Intent list = next(g);
        assertEquals(project_qponList.class.getName(), list.getComponent().getClassName());
        assertEquals("冬日暖锅", list.getStringExtra("projectname"));
        gallery.performItemClick(null, 1, 1);
        Intent web = next(g);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("urlStr").endsWith("/phoneserver/Page?project=2"));
        Projects other = (Projects) new ProjectDao(g).getAllProjects().get(0); // a project of a type the app has no screen for
        other.projectId = "5";
        other.projectType = 3;
        new ProjectDao(g).insertProject(other);
        shadowOf(g).clickMenuItem(2); // reload, from the cache first
        assertTrue(await(() -> gallery.getCount() == 4));
        gallery.performItemClick(null, 0, 0);
        assertNull(shadowOf(g).getNextStartedActivity());
        click(g, R.id.buttonPicMode); // the broadcast carries the mode just saved
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals(g.getSharedPreferences("com.galvavio", 0).getBoolean("isPic", false), sent.get(sent.size() - 1).getBooleanExtra("isPic", false));
    }

    @Test
    public void galleryTabsPageWithMoreCacheFirstPageAndOpenCoupons() {
        Intent selected = intent(gallery_qplist.class, "sorttype", "4");
        ActivityController<gallery_qplist> once = Robolectric.buildActivity(gallery_qplist.class, selected).setup();
        once.stop().restart(); // the picture-mode receiver is registered while started only
        assertEquals(1, picReceivers());
        once.stop().destroy();
        assertEquals(0, picReceivers());
        // the first screen's page-1 load has cached the whole page, so the next screen reads no half-written cache
        assertTrue(await(CouponJobsTest::goodsLoadsDone));
        assertEquals(8, new GoodsDao(app()).listGoodsBySaveType(14).size());
        gallery_qplist tab = start(gallery_qplist.class, selected);
        ListView lv = tab.getListView();
        assertTrue(await(() -> lv.getCount() == 8 + 1));
        assertTrue(await(CouponJobsTest::goodsLoadsDone)); // its own page-1 request has cached the page anew
        more(lv).performClick();
        assertTrue(await(() -> lv.getCount() == 13 + 1));
        assertEquals(8, new GoodsDao(tab).listGoodsBySaveType(14).size());
        lv.performItemClick(null, 0, 0); // goods 1: its merchant has two coupons
        Intent grouped = next(tab);
        assertEquals(qponList.class.getName(), grouped.getComponent().getClassName());
        assertEquals("1", ((RecordInfo) grouped.getSerializableExtra(CommonUtil.goodsKey)).code);

        Intent hottest = intent(gallery_qplist.class, "sorttype", "5");
        hottest.putExtra("boutique", true);
        ListView hot = start(gallery_qplist.class, hottest).getListView();
        assertTrue(await(() -> hot.getCount() == 4 + 1));
        assertEquals("电影票双人", ((Goods) hot.getItemAtPosition(0)).goodsName); // boutique goods, newest first
    }

    @Test
    public void projectCouponsListWithCountAndRefresh() {
        project_qponList list = start(project_qponList.class, intent(project_qponList.class, "projectid", "1", "projectname", "冬日暖锅"));
        assertTrue(await(() -> list.getListView().getCount() == 3 + 1));
        assertEquals("冬日暖锅(3)条", text(list, R.id.localbreadspan));
        click(list, R.id.projectqponrefresh);
        // the adapter reads the reloaded list itself; the ListView's count lags until the next layout
        assertTrue(await(() -> list.getListView().getAdapter().getCount() == 3 + 1));
        list.getListView().performItemClick(null, 2, 2);
        assertEquals(shopInfoTab.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void moreOffersFromTheSameMerchant() {
        QPonDetailInfo detail = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, coupon("5")));
        assertEquals("更多优惠[3]", text(detail, R.id.detail_sort));
        click(detail, R.id.detail_sort);
        Intent more = next(detail);
        qponList list = start(qponList.class, more);
        assertTrue(await(() -> list.getListView().getCount() == 3 + 1));
        assertEquals("云朵咖啡(3)条", text(list, R.id.localbreadspan));
        click(list, R.id.projectqponrefresh);
        // the adapter reads the reloaded list itself; the ListView's count lags until the next layout
        assertTrue(await(() -> list.getListView().getAdapter().getCount() == 3 + 1));
    }

    @Test
    public void couponDetailShowsCouponAndRecordsTheView() {
        Intent in = detailIntent(shopInfoTab.class, coupon("1"));
        Activity detail = start(QPonDetailInfo.class, tab(start(shopInfoTab.class, in), "qponinfo"));
        assertEquals("火锅双人套餐", text(detail, R.id.coupondetail_list_title));
        assertEquals("锅底加六款菜品，两人用", text(detail, R.id.coupondetail_list_phone));
        assertEquals("有效期:2025年01月10日-2099年12月31日", text(detail, R.id.coupondetail_list_distance));
        assertTrue(new GoodsDao(detail).existsGoods("1", 2));
    }

    @Test
    public void receiveCouponStoresCodeAndOffersUse() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with an SD card
        QPonDetailInfo detail = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, coupon("3")));
        click(detail, R.id.tp_use);
        assertTrue(await(() -> "马上使用".equals(text(detail, R.id.tp_use))));
        assertEquals("下载成功,请到IQ口袋查收", ShadowToast.getTextOfLatestToast());
        List<Goods> mine = new GoodsDao(detail).listGoodsBySaveType(3);
        assertEquals("3", mine.get(0).goodsId);
        assertTrue(mine.get(0).youhuiCode.startsWith("YH3"));
        File image = new File(Environment.getExternalStorageDirectory(), "galvavio/goods3.png.png");
        assertTrue(await(() -> image.length() > 0));
        // a download that fails (no stream to read) is no save and leaves no file for QPon_using to show
        assertEquals(null, new FileStorage().saveStream("galvavio/", "goods3.png.png", null));
        assertFalse(image.exists());
        RecordInfo ended = coupon("1"); // the seed's goods 7, which ended in 2010: the server refuses it
        ended.code = "7";
        QPonDetailInfo refused = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, ended));
        click(refused, R.id.tp_use);
        assertEquals("下载失败", toast("下载失败"));
        assertFalse(new GoodsDao(refused).existsGoods("7", 3));
        assertEquals("下载", text(refused, R.id.tp_use));
    }

    @Test
    public void useReceivedCouponOnlyWithinItsDates() {
        QPonDetailInfo valid = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, received(coupon("1"))));
        click(valid, R.id.tp_use);
        Intent using = next(valid);
        assertEquals(QPon_using.class.getName(), using.getComponent().getClassName());
        assertTrue(using.getStringExtra("YouHuiICode").startsWith("YH1"));

        QPonDetailInfo early = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, received(coupon("8"))));
        click(early, R.id.tp_use);
        assertEquals("优惠还没开始", title(ShadowAlertDialog.getLatestAlertDialog()));

        RecordInfo ended = coupon("1"); // the seed's goods 7 of the same merchant, which ended in 2010 (the list leaves it out)
        ended.code = "7";
        ended.title = "火锅冬季特惠";
        ended.region = "2009年11月01日";
        ended.province = "2010年02月28日";
        QPonDetailInfo late = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, received(ended)));
        click(late, R.id.tp_use);
        assertEquals("优惠券已过期", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(null, shadowOf(late).getNextStartedActivity());
    }

    @Test
    public void useFromMyCouponsCountsUsesUpToTheLimit() {
        received(coupon("1")); // use limit 1
        myFavQponList mine = start(myFavQponList.class, intent(myFavQponList.class));
        mine.getListView().performItemClick(null, 0, 0);
        Activity inUse = start(QPonDetailInfo_inUse.class, tab(start(shopInfoTab_use.class, next(mine)), "qponinfo"));
        click(inUse, R.id.useClose);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("限制使用1次，您还有1次"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(QPon_using.class.getName(), next(inUse).getComponent().getClassName());
        assertTrue(new GoodsDao(inUse).existsGoods("1", 4));
    }

    @Test
    public void showToCashierReportsTheUse() {
        QPonDetailInfo detail = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, received(coupon("1"))));
        click(detail, R.id.tp_use);
        Intent in = next(detail);
        QPon_using using = start(QPon_using.class, in);
        String code = in.getStringExtra("YouHuiICode");
        assertEquals("火锅双人套餐", text(using, R.id.coupondetail_list_title));
        assertEquals("IQ会员号:" + app().getPhoneId(), text(using, R.id.tp_member_txt));
        assertEquals("优惠券凭证码：" + code, text(using, R.id.tp_credential_code_txt));
        assertEquals("凭此码到[小肥羊火锅]锅底加六款菜品，两人用", text(using, R.id.tp_detail));
        // its one allowed use is taken: the server refuses another
        assertTrue(await(() -> ServerApi.useGoods(app().getSubWeb(), code, app().getImei()) == -1));
        PhoneServer.stop(); // out of reach: no number, and no crash
        assertEquals(0, ServerApi.useGoods(app().getSubWeb(), code, app().getImei()));
    }

    @Test
    public void shareOffersSmsSinaAndQqWeibo() {
        QPonDetailInfo detail = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, coupon("1")));
        String[] screens = {null, AuthorizeActivity.class.getName(), weiboActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            click(detail, R.id.share_btn);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            Intent share = next(detail);
            if (i == 0) {
                assertEquals("vnd.android-dir/mms-sms", share.getType());
                assertTrue(share.getStringExtra("sms_body").startsWith("火锅双人套餐,"));
            } else {
                assertEquals(screens[i], share.getComponent().getClassName());
                assertTrue(share.getStringExtra("sharemsg").startsWith("小肥羊火锅:火锅双人套餐,"));
            }
        }
    }

    @Test
    public void enlargeCouponImage() {
        QPonDetailInfo detail = start(QPonDetailInfo.class, detailIntent(QPonDetailInfo.class, coupon("1")));
        click(detail, R.id.detail_shopimage);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        ImageView image = big.findViewById(R.id.imgdialog_image);
        // the server's full-size image (160 wide) replaces the 64-pixel placeholder
        assertTrue(await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160));
    }

    @Test
    public void galleryTabShowsItsCachedFirstPageWhenTheServerIsDown() {
        ListView online = start(gallery_qplist.class, intent(gallery_qplist.class, "sorttype", "2")).getListView();
        assertTrue(await(() -> online.getCount() == 8 + 1));
        PhoneServer.stop();
        ListView offline = start(gallery_qplist.class, intent(gallery_qplist.class, "sorttype", "2")).getListView();
        assertTrue(await(() -> offline.getCount() == 8 + 1));
    }

    @Test
    public void useLimitIsReachedOnlyByTheLastAllowedUse() {
        Activity inUse = start(QPonDetailInfo_inUse.class, detailIntent(QPonDetailInfo_inUse.class, received(coupon("4")))); // limit 2
        String[] left = {"您还有2次", "您还有1次"};
        for (int i = 0; i < 2; i++) {
            assertFalse(new GoodsDao(inUse).existsGoods("4", 4));
            click(inUse, R.id.useClose);
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(confirm).getMessage().toString().contains(left[i]));
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertTrue(new GoodsDao(inUse).existsGoods("4", 4));
    }
}

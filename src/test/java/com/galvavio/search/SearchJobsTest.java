package com.galvavio.search;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.FirstNodeDao;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Goods;
import com.galvavio.main.shopInfoTab;
import com.galvavio.model.RecordInfo;
import com.galvavio.qpdetail.qponList;
import com.galvavio.server.PhoneServer;
import com.galvavio.service.myService;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The search tab jobs of issue 7, each from its screen's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() throws Exception {
        TestSupport.stop();
    }

    /** The search tab as main's TabHost starts it, once its categories are listed. */
    private static qponSearch tab() {
        qponSearch s = start(qponSearch.class, intent(qponSearch.class));
        assertTrue(await(() -> s.getListView().getCount() == 1 + 5 + 1));
        return s;
    }

    /** The result list a search started, once its first page has arrived. */
    private static searchResult results(Intent in) {
        searchResult r = start(searchResult.class, in);
        assertTrue(await(() -> !r.loading || !r.goodsList.isEmpty()));
        await(() -> r.loading); // the progress timer has closed its dialog
        return r;
    }

    private static String names(searchResult r) {
        StringBuilder sb = new StringBuilder();
        for (Object g : r.goodsList) sb.append(((Goods) g).goodsId).append(' ');
        return sb.toString().trim();
    }

    private static AlertDialog dialog() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String items(AlertDialog d) {
        return String.join(",", shadowOf(d).getItems());
    }

    @Test
    public void searchTabListsCategoriesWithDistrictRowUnderProgressDialog() {
        qponSearch s = tab();
        ListView lv = s.getListView();
        assertEquals("美食", ((FirstNode) lv.getItemAtPosition(1)).code);
        assertEquals("按商圈搜索", text(lv.getAdapter().getView(6, null, lv), R.id.firstnodeName));
        Dialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = d;
        Dialog p = progress;
        assertTrue(await(() -> !p.isShowing()));

        FirstNode cached = new FirstNode();
        cached.name = "9";
        cached.code = "本地分类";
        new FirstNodeDao(s).insertFirstNode(cached);
        ListView again = start(qponSearch.class, intent(qponSearch.class)).getListView();
        assertEquals(1 + 1 + 1, again.getCount());
        assertEquals("本地分类", ((FirstNode) again.getItemAtPosition(1)).code);
    }

    @Test
    public void hotKeywordOpensItsResults() {
        qponSearch s = tab();
        GridView grid = s.findViewById(R.id.gridview);
        assertTrue(await(() -> grid.getAdapter() != null));
        assertEquals(8, grid.getCount());
        assertEquals("火锅", grid.getItemAtPosition(0));
        assertEquals(View.GONE, s.findViewById(R.id.search_keyword_progressbar).getVisibility());
        grid.performItemClick(null, 0, 0);
        Intent in = next(s);
        assertEquals(searchResult.class.getName(), in.getComponent().getClassName());
        assertEquals("火锅", in.getStringExtra("keyword"));
        assertEquals("1 2", names(results(in)));
    }

    @Test
    public void categoryOpensItsResults() {
        qponSearch s = tab();
        ListView lv = s.getListView();
        lv.performItemClick(null, 4, 0); // 丽人
        Intent in = next(s);
        assertEquals("4", in.getStringExtra("firstnodeid"));
        assertEquals("1", in.getStringExtra("special"));
        searchResult r = results(in);
        assertEquals("12 13", names(r));
        assertEquals("丽人", r.sortButton.getText().toString());
        assertEquals("丽人", searchResult.statusText.getText().toString());
    }

    @Test
    public void businessDistrictDialogOpensItsResults() {
        qponSearch s = tab();
        ShadowAlertDialog.reset(); // the chooser comes once the districts are fetched
        s.getListView().performItemClick(null, 6, 0);
        AlertDialog d = dialog();
        assertEquals("天河城,珠江新城,北京路,上下九,江南西,岗顶", items(d));
        shadowOf(d).clickOnItem(0);
        Intent in = next(s);
        assertEquals("1", in.getStringExtra("bussdistrictid"));
        assertEquals("1 2 9 10 11 12 13", names(results(in)));

        app().setCityId("110100"); // a city with no business districts
        ShadowAlertDialog.reset();
        s.getListView().performItemClick(null, 6, 0);
        assertEquals("没有相关数据", items(dialog()));
    }

    @Test
    public void textSearchSavesAndOffersRecentQueries() throws Exception {
        ActivityController<qponSearch> c = Robolectric.buildActivity(qponSearch.class, intent(qponSearch.class)).setup();
        qponSearch s = c.get();
        assertTrue(await(() -> s.getListView().getCount() == 7));
        s.getListView().performItemClick(null, 4, 0); // an earlier category tap (丽人)
        next(s);
        ((View) s.findViewById(R.id.textview_searchBtn)).performClick();
        c.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "咖啡"));
        Intent in = next(s);
        assertEquals("咖啡", in.getStringExtra("keyword"));
        assertEquals("5 6 15", names(results(in)));

        XmlResourceParser x = s.getResources().getXml(R.xml.searchable);
        while (x.next() != XmlResourceParser.START_TAG) ;
        String authority = x.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
        Cursor offered = s.getContentResolver().query(Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, " ?", new String[] {"咖"}, null);
        assertTrue(offered.moveToFirst());
        assertEquals("咖啡", offered.getString(offered.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    @Test
    public void voiceSearchsFirstMatchOrHidesButtonAndPromptsDownloadOnce() {
        qponSearch s = tab();
        assertEquals(View.GONE, s.findViewById(R.id.voiceSearchBtn).getVisibility());
        AlertDialog prompt = dialog();
        assertEquals(s.getString(R.string.dialog_voicerecognition_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // don't remind
        ShadowAlertDialog.reset();
        tab();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); // no prompt after it

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice";
        recognizer.activityInfo.name = "voice.Recognizer";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        qponSearch v = tab();
        assertEquals(1, v.getSharedPreferences("com.galvavio", 0).getInt("msgshow", 0)); // the first-use hint
        v.findViewById(R.id.voiceSearchBtn).performClick();
        IntentForResult ask = shadowOf(v).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.intent.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("火锅");
        heard.add("活过");
        shadowOf(v).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("火锅", next(v).getStringExtra("keyword"));
    }

    @Test
    public void menuRefreshReloadsForTheCityAndQuitStopsTheService() {
        qponSearch s = tab();
        GridView grid = s.findViewById(R.id.gridview);
        assertTrue(await(() -> grid.getCount() == 8));
        app().setCityId("110100"); // a city with no hot keywords
        shadowOf(s).clickMenuItem(2);
        assertTrue(await(() -> grid.getCount() == 0 && s.getListView().getCount() == 7));
        app().setCityId("440300");
        shadowOf(s).clickMenuItem(2);
        assertTrue(await(() -> grid.getCount() == 1 && s.getListView().getCount() == 7));
        grid.performItemClick(null, 0, 0);
        assertEquals("电器", next(s).getStringExtra("keyword"));

        shadowOf(s).clickMenuItem(3);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(myService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
    }

    /** The whole city's coupons, as the district search asks for them with no district. */
    private static Intent wholeCity() {
        Intent in = intent(searchResult.class, "firstnodeid", "", "keyword", "", "bussdistrictid", "", "special", "1");
        return in.putExtra("qpTypeSelection", 99).putExtra("DistrictSelection", 0);
    }

    @Test
    public void resultListPagesByEightToTheLastPage() throws Exception {
        searchResult r = results(wholeCity());
        ListView lv = r.getListView();
        assertEquals("1 2 3 4 5 6 8 9", names(r));
        assertEquals(8 + 1, lv.getCount());
        assertEquals(View.GONE, r.loadingBar.getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("共2种优惠", text(row, R.id.tvTitle));
        r.onScroll(lv, 0, 9, 9); // scrolled to the end
        r.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        r.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // again before page 2 came
        assertTrue(await(() -> r.goodsList.size() == 13));
        assertEquals(View.GONE, r.footerText.getVisibility());
        r.onScroll(lv, 5, 9, 14);
        r.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(13, r.goodsList.size());
        assertEquals("", searchResult.statusText.getText().toString());

        PhoneServer.stop(); // a failed page closes the progress dialog
        start(searchResult.class, wholeCity());
        assertEquals(r.getString(R.string.search_result_processing_exception), toast(r.getString(R.string.search_result_processing_exception)));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        server();
        searchResult none = results(intent(searchResult.class, "firstnodeid", "", "keyword", "潜水", "bussdistrictid", "", "special", "0"));
        assertEquals("潜水 ", searchResult.statusText.getText().toString());
        assertEquals(none.getString(R.string.no_goods_found), toast(none.getString(R.string.no_goods_found)));
    }

    @Test
    public void filtersReloadFromPageOneWithDistrictCategoryAndSort() {
        searchResult r = results(wholeCity());
        r.footerText.performClick();
        assertTrue(await(() -> r.goodsList.size() == 13 && "全部".equals(r.districtButton.getText().toString())));
        r.districtButton.performClick();
        AlertDialog d = dialog();
        assertEquals("全部,荔湾区,越秀区,海珠区,天河区", items(d));
        shadowOf(d).clickOnItem(2);
        assertTrue(await(() -> names(r).equals("1 2 5 15")));
        assertEquals(1, r.pageNumber);

        r.findViewById(R.id.ptm_btn_district).performClick();
        assertEquals("默认排序,按热度排序,按日期排序,按分数排序", items(dialog()));
        shadowOf(dialog()).clickOnItem(2);
        assertTrue(await(() -> names(r).equals("15 5 1 2")));

        r.sortButton.performClick();
        assertEquals("全部,美食,休闲娱乐,购物,丽人,生活服务", items(dialog()));
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(r.getString(R.string.no_goods_found), toast(r.getString(R.string.no_goods_found)));
        assertEquals("2", r.firstNodeId);
        assertEquals("休闲娱乐", searchResult.statusText.getText().toString());
    }

    @Test
    public void tappingResultOpensCouponOrGroupedDealRefreshAndClose() {
        searchResult r = results(wholeCity());
        r.getListView().performItemClick(null, 0, 0); // goods 1: its merchant has two coupons
        Intent grouped = next(r);
        assertEquals(qponList.class.getName(), grouped.getComponent().getClassName());
        assertEquals("1", ((RecordInfo) grouped.getSerializableExtra(CommonUtil.goodsKey)).code);
        r.findViewById(R.id.refresh).performClick();
        assertTrue(await(() -> r.goodsList.size() == 8));
        r.footerText.performClick(); // more
        assertTrue(await(() -> r.goodsList.size() == 13));
        r.getListView().performItemClick(null, 9, 0); // goods 11, its merchant's only coupon
        Intent single = next(r);
        assertEquals(shopInfoTab.class.getName(), single.getComponent().getClassName());
        assertEquals("11", ((RecordInfo) single.getSerializableExtra(CommonUtil.goodsKey)).code);
        shadowOf(r).clickMenuItem(2);
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        searchResult other = results(wholeCity());
        other.findViewById(R.id.close).performClick();
        assertTrue(other.isFinishing());
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}

package com.galvavio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvavio.TestSupport;
import com.galvavio.entity.DiscussLoader;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PageInfo;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UserDiscussService;
import com.galvavio.entity.UsersDiscuss;
import com.galvavio.utility.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four jobs through the app's own server calls, loaders and callbacks, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServerTest {
    private Global app;
    private String web;
    private Object reply;

    @Before
    public void setUp() throws Exception {
        TestSupport.server(); // the stand-in on the app's host setting
        app = (Global) RuntimeEnvironment.getApplication();
        web = app.getSubWeb();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop();
    }

    private static List params(String... kv) {
        List list = new ArrayList();
        for (int i = 0; i < kv.length; i += 2) list.add(new NameValuePair(kv[i], kv[i + 1]));
        return list;
    }

    /** Runs the main looper until a loader's callback has put its reply. */
    private Object awaitReply() throws InterruptedException {
        for (int i = 0; i < 400 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object r = reply;
        reply = null;
        assertNotNull(r);
        return r;
    }

    @Test
    public void newPhoneGetsPhoneIdAndSubWeb() {
        String phoneId = ServerApi.createPhoneId("860000000000001", "中国移动");
        assertEquals(phoneId, ServerApi.createPhoneId("860000000000001", "中国移动"));
        assertEquals("127.0.0.1:18080", ServerApi.getSubWeb(phoneId));
    }

    private PageInfo goodsPage(String[] search, List<String> ids, int page) throws InterruptedException {
        List p = params("username", "", "userid", "", "cityid", app.getCityId(), "cityflag", "1", "districtid", "",
                "bussdistrictid", "", "firstnodeid", search[0], "secondnodeid", "", "keyworld", search[1],
                "lat", search[2], "lon", search[3], "radio", "1000", "pagenumber", String.valueOf(page), "pagesize", "2",
                "sorttype", "0", "special", search[0].isEmpty() ? "0" : "1");
        new GoodsLoader().fetchGoods(p, "http://" + web + "/phoneserver/list_Goods", msg -> reply = msg.obj);
        ArrayList<Goods> goods = (ArrayList<Goods>) awaitReply();
        for (Goods g : goods) ids.add(g.goodsId);
        return goods.get(0).pageInfo;
    }

    @Test
    public void couponSearchByCategoryKeywordAndPositionPages() throws InterruptedException {
        String[][] searches = {{"1", "", "", ""}, {"", "自助餐", "", ""}, {"", "", "23.1340", "113.3250"}};
        for (String[] search : searches) {
            List<String> first = new ArrayList<>(), second = new ArrayList<>(), last = new ArrayList<>();
            PageInfo info = goodsPage(search, first, 1);
            goodsPage(search, second, 2);
            assertNotEquals(first, second);
            PageInfo end = goodsPage(search, last, info.pageCount);
            assertEquals(end.pageCount, end.pageNumber);
            assertTrue(last.size() <= 2 && !last.contains(first.get(0)));
        }
    }

    private String average(String branchId) {
        String xml = HttpHelper.postParams("http://" + web + "/phoneserver/getarage_UsersScores", params("branchid", branchId));
        return ((UsersDiscuss) UsersDiscuss.parseDiscussList(xml).get(0)).average;
    }

    @Test
    public void postedReviewIsListedAndChangesAverage() throws InterruptedException {
        String before = average("1");
        new UserDiscussService().addDiscuss(web, "1", "1", "太咸了", "1", "1", msg -> reply = msg.obj);
        assertEquals("true", awaitReply());
        new DiscussLoader().loadDiscussList(params("branchid", "1", "pagenumber", "1", "pagesize", "2"),
                "http://" + web + "/phoneserver/list_UsersDiscuss", new ArrayList(), (msg, list) -> reply = msg.obj);
        assertEquals("太咸了", ((UsersDiscuss) ((List) awaitReply()).get(0)).content);
        assertNotEquals(before, average("1"));
    }

    @Test
    public void registeredUserLogsInAndWrongPasswordIsRefused() {
        TbPhoneUser user = new TbPhoneUser();
        user.username = "wang@example.com";
        user.password = "pw1";
        user.name = "王";
        String userId = TbPhoneUser.registerPhoneUser(web, user);
        assertEquals(userId, TbPhoneUser.phoneLogin(web, "wang@example.com", "pw1", "iq", "1"));
        assertEquals("wang@example.com", TbPhoneUser.fetchPhoneUser(web, userId).username);
        assertTrue(TbPhoneUser.phoneLogin(web, "wang@example.com", "pw2", "iq", "1").startsWith("错误提示："));
    }
}

package com.galvavio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.galvavio.R;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Branch;
import com.galvavio.entity.BranchUser;
import com.galvavio.entity.BranchUserLoader;
import com.galvavio.entity.BussDistrict;
import com.galvavio.entity.Citys;
import com.galvavio.entity.District;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.Keyword;
import com.galvavio.entity.ListService;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.PasswordChanger;
import com.galvavio.entity.ProjectLoader;
import com.galvavio.entity.Projects;
import com.galvavio.entity.Provinces;
import com.galvavio.entity.KeywordService;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.Shops;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UsersDiscuss;
import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Server replies in each parsed format reach the screens' callbacks through the app's loaders. */
@RunWith(RobolectricTestRunner.class)
public class EntityLoaderTest {
    private static final String PAGE = "<resultscount>3</resultscount><pagenumber>1</pagenumber>"
            + "<pagesize>2</pagesize><pagecount>2</pagecount>";
    private HttpServer server;
    private String host;
    private String reply;
    private int status = 200;
    private Message received;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/phoneserver/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        host = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The reply laid out with a line per element. */
    private static String indent(String xml) {
        return xml.replace("><", ">\n  <");
    }

    private String url(String path) {
        return "http://" + host + "/phoneserver/" + path;
    }

    private void keep(Message msg) {
        received = Message.obtain(msg);
    }

    /** Runs the main looper until the loader's message has come back to the callback. */
    private Message await() throws InterruptedException {
        for (int i = 0; i < 500 && received == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received;
    }

    @Test
    public void goodsSearchResultPageReachesCallback() throws Exception {
        reply = indent("<searchresult>" + PAGE + "<poi><GoodsID>g1</GoodsID><GoodsName>午市套餐</GoodsName>"
                + "<fendiancnt>4</fendiancnt></poi><poi><GoodsID>g2</GoodsID><GoodsName>咖啡</GoodsName></poi>"
                + "</searchresult>");
        new GoodsLoader().fetchGoods(new ArrayList(), url("list_Goods"), this::keep);
        Message msg = await();
        assertEquals(200, msg.arg2);
        List<Goods> goods = (List<Goods>) msg.obj;
        assertEquals(2, goods.size());
        assertEquals("午市套餐", goods.get(0).goodsName);
        assertEquals(4, goods.get(0).branchCount);
        assertEquals(2, goods.get(0).pageInfo.pageCount);
        assertEquals(3, goods.get(0).pageInfo.resultsCount);
        assertEquals(goods, msg.getData().getParcelableArrayList("List"));
    }

    @Test
    public void galleryPageIsCachedEvenWithAnUnnamedRow() throws Exception {
        reply = "<searchresult>" + PAGE + "<poi><GoodsID>g1</GoodsID><GoodsName>咖啡</GoodsName></poi>"
                + "<poi><GoodsID>g2</GoodsID></poi></searchresult>";
        Context app = RuntimeEnvironment.getApplication();
        new GoodsLoader().fetchGoodsByPage(new ArrayList(), url("list_Goods"), 12, 1, app, this::keep);
        assertEquals(2, ((List) await().obj).size());
        assertEquals(1, new GoodsDao(app).listGoodsBySaveType(12).size());
    }

    @Test
    public void emptyReplyGivesErrorTextToCallback() throws Exception {
        reply = "";
        new GoodsLoader().fetchGoods(new ArrayList(), url("list_Goods"), this::keep);
        Message msg = await();
        assertNotEquals(200, msg.arg2);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.alert_ServerErr), app.getString(msg.arg1));
    }

    @Test
    public void serverErrorReachesCityAndKeywordCallbacksOnce() throws Exception {
        reply = "<html>500</html>";
        status = 500;
        Context app = RuntimeEnvironment.getApplication();
        Runnable[] requests = {
                () -> new ListService().listRequest(new ArrayList(), url("list_City"), new ArrayList(), (m, l) -> keep(m)),
                () -> new KeywordService().searchRequest(new ArrayList(), url("get_keywordlist"), this::keep)};
        for (Runnable request : requests) {
            received = null;
            request.run();
            await();
            Thread.sleep(300); // a second message would have come by now
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.bad_server_resposne), app.getString(received.arg1));
        }
        server.stop(0); // a JSON post that fails gives the helper's error reply, not the exception text
        assertEquals("error", HttpHelper.postJson("{}", url("loc")));
    }

    @Test
    public void imagesLoadedAndReadFromCacheLeaveNoFileOpen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reply = "png";
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) new ServerApi().loadBitmap("phoneserver/p1.png", host, app); // downloaded, then cached
        int open = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (Files.readSymbolicLink(fd.toPath()).toString().startsWith(ToastUtil.appDir)) open++;
            } catch (IOException e) { // closed meanwhile
            }
        }
        assertEquals(0, open);
    }

    @Test
    public void cityListArrivesAsSuccess() throws Exception {
        reply = indent("<searchresult>" + PAGE + "<City><CityID>440100</CityID><CityName>广州</CityName>"
                + "<Lat>23.13</Lat><Lon>113.26</Lon></City></searchresult>");
        new ListService().listRequest(new ArrayList(), url("list_City"), new ArrayList(), (m, l) -> keep(m));
        Message msg = await();
        assertEquals(200, msg.arg2);
        Citys city = (Citys) ((List) msg.obj).get(0);
        assertEquals("440100", city.name);
        assertEquals("广州", city.code);
        assertEquals(2, city.pageInfo.pageCount);
    }

    @Test
    public void projectsReachGalleryCallbackAndCache() throws Exception {
        reply = indent("<searchresult>" + PAGE + "<poi><Projectid>p1</Projectid><Projectname>美食节</Projectname>"
                + "<ProjectImage>img/p1.jpg</ProjectImage><Type>1</Type><Url>u</Url></poi></searchresult>");
        Context app = RuntimeEnvironment.getApplication();
        new ProjectLoader().fetchProjects(new ArrayList(), url("list_Project2"), app, this::keep);
        Message msg = await();
        assertEquals(200, msg.arg2);
        assertEquals("美食节", ((Projects) ((List) msg.obj).get(0)).projectName);
        received = null;
        new ProjectLoader().fetchProjects(new ArrayList(), url("list_Project2"), app, this::keep);
        assertEquals("p1", ((Projects) ((List) await().obj).get(0)).projectId);
    }

    @Test
    public void resultErrorReachesCallbackWithPrefix() throws Exception {
        reply = "<outresult><result><error>旧密码不对</error></result></outresult>";
        new PasswordChanger().changePassword(host, "u1", "old", "new", this::keep);
        Message msg = await();
        assertEquals(200, msg.arg2);
        assertEquals("错误提示：旧密码不对", msg.obj);
    }

    @Test
    public void youHuiReplyGivesCouponCode() {
        reply = indent("<outresults><YouHui><GoodsID>g1</GoodsID><GoodsName>茶&amp;点心</GoodsName><YouHuiICode>Q123</YouHuiICode></YouHui></outresults>");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("goodsid", "g1"));
        ArrayList list = new Goods().parseList(HttpHelper.postParams(url("get_YouHui"), params));
        assertEquals("Q123", ((Goods) list.get(0)).youhuiCode);
        assertEquals("茶&点心", ((Goods) list.get(0)).goodsName);
    }

    /** Each parser keeps every field of an indented reply, also a value the parser hands on in pieces (around an entity). */
    @Test
    public void indentedRepliesKeepEveryField() throws Exception {
        Provinces p = Provinces.parseProvinces(indent("<searchresult><Provinces><ProvincesID>44</ProvincesID>"
                + "<ProvincesName>广东&amp;港澳</ProvincesName><Lat>23.1</Lat><Lon>113.2</Lon></Provinces></searchresult>")).get(0);
        assertEquals("44|广东&港澳|23.1|113.2", p.name + "|" + p.code + "|" + p.latitude + "|" + p.longitude);
        District d = (District) District.parseList(indent("<searchresult><District><DistrictID>7</DistrictID>"
                + "<DistrictName>天河&amp;越秀</DistrictName><Lat>23.1</Lat><Lon>113.3</Lon></District></searchresult>")).get(0);
        assertEquals("7|天河&越秀|23.1|113.3", d.name + "|" + d.code + "|" + d.latitude + "|" + d.longitude);
        Branch b = Branch.parseBranches(indent("<searchresult><Branch><BranchID>B1</BranchID><BranchName>北店</BranchName>"
                + "<Lat>23.1</Lat></Branch></searchresult>")).get(0);
        assertEquals("B1|北店|23.1", b.branchId + "|" + b.branchName + "|" + b.lat);
        FirstNode n = FirstNode.parseFirstNodes(indent("<searchresult><FirstNode><FirstNodeID>5</FirstNodeID>"
                + "<FirstNodeName>美食</FirstNodeName><ImageUrl>f.png?w=1&amp;h=2</ImageUrl></FirstNode></searchresult>")).get(0);
        assertEquals("5|美食|f.png?w=1&h=2", n.name + "|" + n.code + "|" + n.imageUrl);
        Keyword k = (Keyword) Keyword.parseKeywords(indent("<searchresult><poi><ID>3</ID><Keyword>火锅</Keyword></poi></searchresult>")).get(0);
        assertEquals("3|火锅", k.keyword + "|" + k.label);
        String rating = "<UsersDiscussID>1</UsersDiscussID><Content>好吃&amp;实惠</Content><Name>游客</Name>"
                + "<CreateDate>2025-11-20T12:05:00</CreateDate>";
        UsersDiscuss u = (UsersDiscuss) UsersDiscuss.parseSearchResults(indent("<searchresult><poi>" + rating + "</poi></searchresult>")).get(0);
        assertEquals("好吃&实惠|游客", u.content + "|" + u.name);
        u = (UsersDiscuss) UsersDiscuss.parseDiscussList(indent("<outresult><result>" + rating + "</result></outresult>")).get(0);
        assertEquals("好吃&实惠|游客", u.content + "|" + u.name);

        reply = indent("<searchresult><poi><UserID>5</UserID><UserName>a@b.cn</UserName><Name>张三</Name><memo>常客</memo></poi></searchresult>");
        TbPhoneUser user = TbPhoneUser.fetchPhoneUser(host, "5");
        assertEquals("5|a@b.cn|张三|常客", user.phoneUserId + "|" + user.username + "|" + user.name + "|" + user.memo);
        reply = indent("<searchresult><BussDistrict><BussDistrictID>1</BussDistrictID><BussDistrictName>天河城&amp;正佳</BussDistrictName>"
                + "<Lon>113.3</Lon><Lat>23.1</Lat></BussDistrict></searchresult>");
        BussDistrict bd = BussDistrict.fetchBussDistricts(host, "440100", "2", 3).get(0);
        assertEquals("1|天河城&正佳|113.3|23.1", bd.name + "|" + bd.code + "|" + bd.longitude + "|" + bd.latitude);
        String wifi = "<Wifi><BranchID>1</BranchID><MAC>m</MAC><DBM>-60</DBM><flag>1</flag></Wifi>";
        reply = indent("<searchresult>" + wifi + wifi + "</searchresult>");
        assertEquals(2, Shops.fetchShops(host, "440100", "", "10", "1").size());
        reply = indent("<searchresult>" + PAGE + "<poi><UserID>3</UserID><Company>星光KTV</Company><GoodsCount>2</GoodsCount></poi></searchresult>");
        new BranchUserLoader().loadBranchUsers(new ArrayList(), url("get_tbuserlist"), this::keep);
        BranchUser bu = (BranchUser) ((List) await().obj).get(0);
        assertEquals("3|星光KTV|2|2", bu.userId + "|" + bu.company + "|" + bu.goodsCount + "|" + bu.pageInfo.pageCount);
    }
}

package com.galvavio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galvavio.common.CommonUtil;
import com.galvavio.database.BranchDao;
import com.galvavio.database.BussDistrictDao;
import com.galvavio.database.FirstNodeDao;
import com.galvavio.database.GoodsDao;
import com.galvavio.database.ProjectDao;
import com.galvavio.database.ShopDao;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Branch;
import com.galvavio.entity.BussDistrict;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Goods;
import com.galvavio.entity.Projects;
import com.galvavio.entity.Shops;
import com.galvavio.entity.ShopsHistory;
import com.galvavio.model.RecordInfo;

/** The local store: what the screens write through the DAOs is what they read back. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A coupon of a list reply as the screens hand it on. */
    private static RecordInfo coupon() {
        ArrayList list = new Goods().parseSearchResults("<searchresult><poi><GoodsID>G7</GoodsID><UserID>U1</UserID>"
                + "<GoodsName>Tea</GoodsName><Company>Shop</Company><UseTimes>2</UseTimes>"
                + "<StrStartTime>2012年01月01日</StrStartTime><StrEndTime>2099年12月31日</StrEndTime></poi></searchresult>");
        return CommonUtil.toGoodsInfo((Goods) list.get(0));
    }

    @Test
    public void couponsAreKeptBySaveType() {
        RecordInfo info = coupon();
        GoodsDao dao = new GoodsDao(ctx);
        // opened (DetailLoadThread), then received twice (QPonDetailInfo): one row per SaveType
        assertTrue(dao.saveGoods(CommonUtil.fromGoodsInfo(info, 2, "")));
        assertTrue(dao.saveGoods(CommonUtil.fromGoodsInfo(info, 3, "YH1")));
        // the get_YouHui reply as QPonDetailInfo reads it
        ArrayList reply = new Goods().parseList("<outresults><YouHui><YouHuiICode>YH2</YouHuiICode></YouHui></outresults>");
        assertTrue(dao.saveGoods(CommonUtil.fromGoodsInfo(info, 3, ((Goods) reply.get(0)).youhuiCode)));
        assertEquals(1, dao.listGoodsBySaveType(2).size());
        ArrayList received = dao.listGoodsBySaveType(3);
        assertEquals(1, received.size());
        RecordInfo kept = CommonUtil.toGoodsInfo((Goods) received.get(0));
        assertEquals("YH2", kept.remark);
        assertEquals("2099年12月31日", kept.province);
        assertEquals(2, kept.sales);

        // the last use allowed (QPonDetailInfo_inUse) moves it to the used coupons
        Goods used = new Goods();
        used.goodsId = kept.code;
        used.realUseTimes = kept.stock + 1;
        used.saveType = 3;
        assertTrue(dao.updateRealUseTimes(used, false));
        assertEquals(1, ((Goods) dao.listGoodsBySaveType(3).get(0)).realUseTimes);
        used.realUseTimes = 2;
        assertTrue(dao.updateRealUseTimes(used, true));
        assertTrue(dao.listGoodsBySaveType(3).isEmpty());
        assertEquals(2, ((Goods) dao.listGoodsBySaveType(4).get(0)).realUseTimes);
    }

    @Test
    public void favouriteBranchesAreSavedOnceAndDeleted() {
        List<Branch> found = Branch.parseBranches("<searchresult><Branch><BranchID>B1</BranchID><BranchName>North</BranchName>"
                + "<KefuPhone>123</KefuPhone><Lon>113.2</Lon><Lat>23.1</Lat></Branch></searchresult>");
        BranchDao dao = new BranchDao(ctx);
        assertTrue(dao.saveBranch(found.get(0)));
        found.get(0).kefuPhone = "456";
        assertTrue(dao.saveBranch(found.get(0)));
        ArrayList<Branch> all = dao.getAllBranches();
        assertEquals(1, all.size());
        assertEquals("B1", all.get(0).branchId);
        assertEquals("North", all.get(0).branchName);
        assertEquals("456", all.get(0).kefuPhone);
        assertTrue(dao.deleteBranchById(all.get(0).id));
        assertTrue(dao.getAllBranches().isEmpty());
        Branch unnamed = new Branch();
        unnamed.branchId = "B2";
        assertFalse(dao.saveBranch(unnamed));
    }

    @Test
    public void anOldDatabaseGetsTheLaterCouponColumns() {
        File file = ctx.getDatabasePath("galvavio.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE Goods (_id INTEGER PRIMARY KEY AUTOINCREMENT, GoodsID NVARCHAR(32) not null, UserID NVARCHAR(32), "
                + "GoodsName NVARCHAR(256) not null, Company NVARCHAR(256), MainImage NVARCHAR(256), SaveType INTEGER, fendiancnt INTEGER, "
                + "totalfendiancnt INTEGER, YouHuiICode NVARCHAR(256), GoodsDetail NVARCHAR(256), Address NVARCHAR(256), "
                + "StartTime NVARCHAR(64), EndTime NVARCHAR(64))");
        old.setVersion(24);
        old.close();
        GoodsDao dao = new GoodsDao(ctx);
        assertTrue(dao.saveGoods(CommonUtil.fromGoodsInfo(coupon(), 2, "")));
        assertEquals(1, dao.listGoodsBySaveType(2).size());
    }

    /** A branch entry without a fingerprint (ShopUpdateRunnable): found and updated again after an update. */
    @Test
    public void branchEntryWithoutFingerprintKeepsItsSignal() {
        ShopDao dao = new ShopDao(ctx);
        Shops shop = new Shops();
        shop.userId = "1";
        shop.branchId = "3";
        shop.branchName = "North";
        shop.mac = "";
        shop.signal = "0";
        shop.datetime = "2026-01-01T10:00:00";
        assertTrue(dao.insertEmptySignalShop(shop) > 0);
        assertTrue(dao.updateEmptySignalShop(shop));
        assertTrue(dao.shopExists("", "0", "3"));
        assertTrue(dao.updateEmptySignalShop(shop));
        shop.branchName = null;
        shop.branchId = "4";
        assertFalse(dao.saveShop(shop));
    }

    @Test
    public void shopStoreThatFailsToOpenGivesEmptyLists() {
        assertTrue(ctx.getDatabasePath("iqshop.db").mkdirs());
        assertTrue(new ShopDao(ctx).findNearbyShops("k", -60).isEmpty());
        assertTrue(new ShopsHistoryDao(ctx).listRemindersByBranch("B1").isEmpty());
    }

    @Test
    public void categoryAndDistrictCachesKeepTheServerIds() {
        FirstNodeDao nodes = new FirstNodeDao(ctx);
        for (FirstNode n : FirstNode.parseFirstNodes("<searchresult><FirstNode><FirstNodeID>5</FirstNodeID>"
                + "<FirstNodeName>Food</FirstNodeName><ImageUrl>f.png</ImageUrl></FirstNode></searchresult>"))
            nodes.insertFirstNode(n);
        FirstNode node = (FirstNode) nodes.getAllFirstNodes().get(0);
        assertEquals("5", node.name);
        assertEquals("Food", node.code);
        assertEquals("f.png", node.imageUrl);

        BussDistrictDao districts = new BussDistrictDao(ctx);
        BussDistrict d = new BussDistrict();
        d.name = "D9";
        d.code = "Tianhe";
        districts.insertBussDistrict(d);
        BussDistrict back = (BussDistrict) districts.getAllBussDistricts().get(0);
        assertEquals("D9", back.name);
        assertEquals("Tianhe", back.code);
    }

    @Test
    public void shopVisitIsLoggedExtendedAndSigned() {
        ShopsHistoryDao dao = new ShopsHistoryDao(ctx);
        ShopsHistory h = new ShopsHistory();
        h.userId = "U1";
        h.branchId = "B1";
        h.branchName = "North";
        h.mac = "aa";
        h.dbm = "-60";
        h.startTime = h.endTime = "2026-01-01 10:00:00";
        h.remindTime = "";
        assertTrue(dao.insertShopHistory(h) > 0);
        assertTrue(dao.existsShopRecord("aa", "-60", "B1"));
        assertTrue(dao.updateEndTime("2026-01-01 10:30:00", "B1", "aa", "-60"));
        ArrayList unreminded = dao.listUnremindedHistory();
        assertEquals(1, unreminded.size());
        assertEquals("2026-01-01 10:30:00", ((ShopsHistory) unreminded.get(0)).endTime);
        assertTrue(dao.updateRemindTime("2026-01-01 10:31:00", "B1"));
        assertTrue(dao.listUnremindedHistory().isEmpty());
        assertEquals(1, dao.countCompletedReminders());
        assertTrue(dao.setFlagByBranch("B1"));
        assertEquals(1, ((ShopsHistory) dao.listRemindersByBranch("B1").get(0)).flag);
    }

    @Test
    public void projectsAreCachedAndUpdated() {
        ProjectDao dao = new ProjectDao(ctx);
        dao.ensureTable();
        ArrayList<Projects> list = new Projects().parseProjects("<searchresult><poi><Projectid>P1</Projectid>"
                + "<Projectname>Spring</Projectname><ProjectImage>p.jpg</ProjectImage><Type>2</Type><Url>http://x</Url></poi></searchresult>");
        assertTrue(dao.insertProject(list.get(0)) > 0);
        list.get(0).projectName = "Summer";
        assertTrue(dao.updateProject(list.get(0)));
        Projects back = (Projects) dao.getAllProjects().get(0);
        assertEquals("Summer", back.projectName);
        assertEquals(2, back.projectType);
        assertEquals("http://x", back.projectUrl);
        assertFalse(dao.getAllProjects().size() > 1);
    }
}

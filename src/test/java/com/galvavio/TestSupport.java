package com.galvavio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.common.CommonUtil;
import com.galvavio.database.GoodsDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.GoodsLoader;
import com.galvavio.entity.NameValuePair;
import com.galvavio.entity.ServerApi;
import com.galvavio.utility.HttpHelper;
import com.galvavio.model.RecordInfo;
import com.galvavio.qqweibo.service.WebViewActivity;
import com.galvavio.server.PhoneServer;

import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shared helpers of the job tests: starting screens, letting their background work finish, reading what they show. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric's ActivityThread has no system context, so screens that host child screens through a
     * LocalActivityManager (ActivityGroup, TabActivity) fail in its sandbox check; use with
     * {@code @Config(shadows = TestSupport.NoSandbox.class)}.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /** The AsyncTask queue of the running test. */
    private static ThreadPoolExecutor tasks;

    /**
     * Stops the stand-in once the test's AsyncTasks are done and their results handled, so that no result of
     * this test reaches the next one.
     */
    public static void stop() throws Exception {
        for (int i = 0; i < 20 && tasks != null; i++) {
            tasks.submit(() -> { }).get(60, TimeUnit.SECONDS);
            idle();
            if (tasks.getQueue().isEmpty() && tasks.getActiveCount() == 0) {
                break;
            }
        }
        PhoneServer.stop();
    }

    /**
     * Starts the backend stand-in on the app's port, waiting while a test of another run still holds it. The app's
     * AsyncTasks of this test get their own serial executor: a task an earlier test left waiting (e.g. searchNearList's
     * 40 s LocationWaitTask) would otherwise hold up the shared one.
     */
    public static void server() throws Exception {
        tasks = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        for (int i = 0; ; i++) {
            try {
                PhoneServer.start(18080);
                return;
            } catch (BindException e) {
                if (i > 120) throw e;
                Thread.sleep(1000);
            }
        }
    }

    public static Global app() {
        return (Global) RuntimeEnvironment.getApplication();
    }

    /** The phone's imei and server phone id, as the welcome screen's PhoneIdTask sets them. */
    public static Global phone() {
        Global app = app();
        app.setImei("860000000000001");
        app.setPhoneId(ServerApi.createPhoneId(app.getImei(), "中国移动"));
        return app;
    }

    /** Intent for a screen of the app, with string extras given as key, value pairs. */
    public static Intent intent(Class<?> cls, String... extras) {
        Intent in = new Intent(app(), cls);
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return in;
    }

    /** Starts a screen as its caller's intent does and lets its start-up work run. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The "more" text of the footer the list screens build in code. */
    public static View more(ListView l) {
        ViewGroup footer = (ViewGroup) l.getAdapter().getView(l.getCount() - 1, null, l);
        return ((ViewGroup) footer.getChildAt(0)).getChildAt(1);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background threads work, until done holds (5 s at most); returns done's last value. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** The next screen the activity started, waiting for it. */
    public static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertNotNull("no screen started", next[0]);
        return next[0];
    }

    /** The next screen the activity started for a result, waiting for it. */
    public static IntentForResult nextForResult(Activity a) {
        IntentForResult[] next = new IntentForResult[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        assertNotNull("no screen started", next[0]);
        return next[0];
    }

    /**
     * The user presses 授权 as account on a weibo stand-in's authorize page, which the caller opened in a
     * WebViewActivity: the page leads the web view to the callback address, and its result goes back to the caller.
     */
    public static void authorize(Activity caller, IntentForResult page, String account) throws Exception {
        HttpURLConnection press = (HttpURLConnection) new URL(page.intent.getStringExtra("urlStr")
                + "&name=" + account + "&agree=1").openConnection();
        press.setInstanceFollowRedirects(false);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page.intent).create().get();
        shadowOf(web).setCallingActivity(caller.getComponentName());
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, press.getHeaderField("Location"));
        shadowOf(caller).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    /** The intent a tab screen gives its tab (Robolectric's TabHost keeps it instead of starting it). */
    public static Intent tab(TabActivity tabs, String tag) {
        return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types text into an input field of the screen. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the last toast, waiting until it is the expected one (the app reuses one Toast). */
    public static String toast(String expected) {
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        idle();
    }

    /** A coupon of the city as the app's lists hand it on (list_Goods, then CommonUtil.toGoodsInfo). */
    public static RecordInfo coupon(String goodsId) {
        List p = new ArrayList();
        String[] kv = {"cityid", app().getCityId(), "pagenumber", "1", "pagesize", "100"};
        for (int i = 0; i < kv.length; i += 2) p.add(new NameValuePair(kv[i], kv[i + 1]));
        List<RecordInfo> found = new ArrayList<>();
        new GoodsLoader().fetchGoods(p, "http://" + app().getSubWeb() + "/phoneserver/list_Goods", msg -> {
            for (Object g : (List) msg.obj) if (((Goods) g).goodsId.equals(goodsId)) found.add(CommonUtil.toGoodsInfo((Goods) g));
        });
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    /** The code get_YouHui gives this phone for a coupon ("" when the server refuses it), read as receiveCoupon reads it. */
    public static String youHuiCode(String goodsId) {
        List p = new ArrayList();
        p.add(new NameValuePair("goodsid", goodsId));
        p.add(new NameValuePair("imei", app().getImei()));
        List<Goods> l = new Goods().parseList(HttpHelper.postParams("http://" + app().getSubWeb() + "/phoneserver/get_YouHui", p));
        return l.isEmpty() ? "" : l.get(0).youhuiCode;
    }

    /** Stores the coupon as received (SaveType 3) with its server code, as QPonDetailInfo.receiveCoupon does. */
    public static RecordInfo received(RecordInfo r) {
        GoodsDao dao = new GoodsDao(app());
        dao.saveGoods(CommonUtil.fromGoodsInfo(r, 3, youHuiCode(r.code)));
        dao.close();
        return r;
    }

    /** Request parameters as the app builds them, from key, value pairs. */
    public static List pairs(String... kv) {
        List p = new ArrayList();
        for (int i = 0; i < kv.length; i += 2) p.add(new NameValuePair(kv[i], kv[i + 1]));
        return p;
    }
}

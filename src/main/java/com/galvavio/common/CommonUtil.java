/*
 * Static helpers shared across the app: copying between Goods and RecordInfo, signing requests
 * with a key tied to the current hour, and storing login and location data in the "com.galvavio"
 * preferences. It also reads manifest meta-data flags, removes directories recursively and queries
 * device state such as screen size, free storage, IP address, GPS, running services and launcher
 * shortcuts. The static screen-size fields are the only shared state. initialize, or a direct
 * getDisplayInfo call, must run before getScreenWidth and getScreenHeight return real values.
 */
package com.galvavio.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.galvavio.model.RecordInfo;
import com.galvavio.entity.Global;
import com.galvavio.entity.Goods;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.qqweibo.service.HttpHelper;
import com.galvavio.utility.ToastUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtil {

    /**
     * Pixel size cached by getDisplayInfo; both stay 0 until it runs and are not refreshed when
     * the screen rotates.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Set only by initialize, after the screen size has been read.
     */
    private static boolean initialized = false;

    private static String sharedPrefsName = "iq_common";
    public static String goodsKey = "goods";
    public static String shopServicePackage = "com.iqpn.shopservice";
    /** Broadcast when the data that myIQ counts changed, e.g. on arriving at a shop. */
    public static final String REFRESH_ACTION = "com.galvavio.refresh";

    private WifiManager.WifiLock wifiLock = null;

    /**
     * Copies each Goods field into a RecordInfo field with a different name, for example address
     * into photo and goodsName into title. fromGoodsInfo applies the reverse pairing, so a change
     * here must be mirrored there. tag, items, owner, stock, url, createDate, status and remark
     * are filled only in this direction. A null goods throws NullPointerException.
     */
    public static RecordInfo toGoodsInfo(Goods goods) {
        RecordInfo info = new RecordInfo();
        info.photo = goods.address;
        info.category = goods.advertisingImage;
        info.description = goods.company;

        info.tag = goods.componyImage;
        info.endDate = goods.endTime;
        info.count = goods.branchCount;
        info.score = goods.goodsCount;
        info.phone = goods.goodsDetail;
        info.code = goods.goodsId;
        info.title = goods.goodsName;
        info.flag = goods.typeId;
        info.items = goods.images;
        info.visits = goods.issueNumber;
        info.address = goods.mainImage;
        info.owner = goods.pageInfo;
        info.stock = goods.realUseTimes;
        info.status = goods.saveType;
        info.url = goods.secondNodeId;
        info.startDate = goods.startTime;
        info.province = goods.endTimeText;
        info.region = goods.startTimeText;
        info.level = goods.totalBranchCount;
        info.sales = goods.useTimes;
        info.name = goods.userId;
        info.createDate = goods.createTime;
        info.remark = goods.youhuiCode;

        return info;
    }

    /**
     * Reverses toGoodsInfo's field pairing. saveType and youhuiCode come from the arguments rather
     * than from info.status and info.remark. componyImage, images, pageInfo, realUseTimes,
     * secondNodeId and createTime are not restored, so a round trip leaves them at their Goods
     * defaults.
     */
    public static Goods fromGoodsInfo(RecordInfo info, int type,
            String youhuiCode) {
        Goods goods = new Goods();
        goods.company = info.description;
        goods.goodsDetail = info.phone;

        goods.saveType = type; // 店可用券

        goods.goodsId = info.code;
        goods.mainImage = info.address;
        goods.goodsName = info.title;
        goods.startTimeText = info.region;
        goods.endTimeText = info.province;
        goods.startTime = info.startDate;
        goods.endTime = info.endDate;
        goods.branchCount = info.count;
        goods.totalBranchCount = info.level;
        goods.address = info.photo;
        goods.userId = info.name;
        goods.goodsCount = info.score;
        goods.useTimes = info.sales;
        goods.issueNumber = info.visits;
        goods.advertisingImage = info.category;
        goods.typeId = info.flag;
        goods.youhuiCode = youhuiCode;

        return goods;
    }

    /**
     * Signs the text "str|timestamp|hour", where hour is the device's local time in the pattern
     * yyyy-MM-dd HH. The result changes on every hour boundary, so it only agrees with a peer that
     * uses the same hour. Any exception from formatting or from KeyGenerator.generate is printed
     * and yields an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String buildSignature(String str, String timestamp) {
        String signature = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH");
            Date curDate = new Date();
            String time = formatter.format(curDate);
            // The pipe separators keep, for example, str "ab" with timestamp "1" distinct from str
            // "a" with timestamp "b1".
            signature = new KeyGenerator().generate(str + "|" + timestamp + "|" + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Stores both coordinates as decimal strings rather than floats, so readers must parse "lat"
     * and "long" back to double. commit writes synchronously, so the values are on disk when this
     * returns.
     */
    public static void saveLocation(double latitude, double longitude,
            String locationStr, Context ctx) {
        SharedPreferences sp = ctx
                .getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("lat", String.valueOf(latitude));
        editor.putString("long", String.valueOf(longitude));
        editor.putString("locationStr", locationStr);
        editor.commit();

    }

    /**
     * 判断当前服务是否正在运行
     * 
     * @param mContext
     * @param className
     *            判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Asks for up to Integer.MAX_VALUE entries, which returns every running service visible to
        // the app. The match is against the full class name, so the caller must pass a
        // package-qualified name.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // An empty service list returns false before the loop.
        if (!(serviceList.size() > 0)) {
            return false;

        }
        for (int i = 0; i < serviceList.size(); i++) {

            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        String message = "service is running?==" + isRunning;
        return isRunning;
    }

    /**
     * Formats as four-digit year, two-digit month and day, with the Chinese year, month and day
     * characters after each part, in the default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChineseDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

        return formatter.format(date);
    }

    /**
     * A server time such as 2012-05-01T09:30:00 as its day, 2012年05月01日; text that is not a
     * time stays as it is.
     */
    public static String formatTime(String time) {
        Date date = ToastUtil.parseDate(time, "yyyy-MM-dd");
        // A null from ToastUtil.parseDate means the text did not parse, and the input is returned
        // unchanged.
        return date == null ? time : formatChineseDate(date);
    }

    /** Whether initialize ran in this process. */
    public static boolean isInitialized() {
        // Callers check this before reading the cached screen size.
        return initialized;
    }

    /**
     * The start-up setup, run once: reads the screen size.
     */
    public static void initialize(Context ctx) {
        // Only the side effect is needed here: getDisplayInfo fills screenWidth and screenHeight,
        // and its descriptive string is discarded.
        getDisplayInfo(ctx);
        initialized = true;
    }

    /**
     * Returns the cached value, so it is 0 until initialize or getDisplayInfo has run.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static boolean isValidEmail(String email) {
        String regex = "([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5])+";
        Pattern p = Pattern.compile(regex);
        regex = "\\w+@(\\w+.)+[a-z]{2,3}";
        p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Cached like getScreenWidth and 0 before initialization.
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Logs in with the device IMEI from Global and reports the outcome as a code. 1 means the
     * server reply is an error message, 2 means there was no reply, and 0 means the reply is the
     * user id. On 0 the id is kept in Global and, with the user's profile, in the "com.galvavio"
     * preferences.
     */
    public static int login(String email_, String pass_, String userOs_,
            Context context) {
        Global global = (Global) context.getApplicationContext();
        String imei = global.getImei();
        String str = TbPhoneUser.phoneLogin(global.getSubWeb(), email_, pass_,
                userOs_, imei);
        // substring(0, 5) covers exactly the five-character error prefix. A reply must be at least
        // 7 characters long to count as an error, so a 6-character prefixed reply falls through to
        // the success branch and is stored as a user id.
        if (str != null && str.length() > 6 && str.substring(0, 5).equals("错误提示：")) {
            return 1;
        } else if (str == null || str.length() == 0) {
            return 2;
        } else {
            global.setPhoneUserId(str);

            SharedPreferences sp = context.getSharedPreferences("com.galvavio",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The profile is fetched with the id just returned; its mail, name, password and
            // mobile are saved with the id in one commit.
            TbPhoneUser p = TbPhoneUser.fetchPhoneUser(global.getSubWeb(), str);
            editor.putString("user_mail", p.username);
            editor.putString("user_name", p.name);
            editor.putString("user_password", p.password);
            editor.putString("user_tel", p.mobile);
            editor.putString("phoneuserid", str);
            editor.commit();

            String message = "mmmmmm" + str + "," + p.username;
        }
        return 0;
    }

    /**
     * Joins region, city and street from the nested "address" object with no separators, for
     * example "A", "B" and "C" give "ABC". s is assigned only after all three reads succeed, so a
     * missing key returns an empty string rather than a partial address.
     */
    public static String parseAddress(JSONObject json_) {
        String s = "";
        try {
            String message = "json ==" + json_.toString();

            JSONObject o = (JSONObject) json_.get("address");
            s = o.getString("region") + o.getString("city")
                    + o.getString("street");
            String result = "s ==" + s;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 取更新标志
     */
    public static int getUpdateValue(Context con) {
        // Reads the int meta-data "UPDATE" from the application manifest. A missing key gives
        // Bundle's default of 0. An app without a meta-data bundle throws NullPointerException
        // inside the try, and that is caught, so the result is also 0.
        int key = 0;
        try {
            ApplicationInfo appInfo = con.getPackageManager()
                    .getApplicationInfo(con.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getInt("UPDATE");
        } catch (NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: "
                    + e.getMessage();
        } catch (NullPointerException e) {
            String message = "Failed to load meta-data, NullPointer: "
                    + e.getMessage();
        }
        return key;
    }

    /**
     * 取打开服务的标志
     */
    public static int getOpenServiceFlag(Context con) {
        // Same lookup as getUpdateValue, for the "OPENSERVICE" key; 0 when absent.
        int key = 0;
        try {
            ApplicationInfo appInfo = con.getPackageManager()
                    .getApplicationInfo(con.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getInt("OPENSERVICE");
        } catch (NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: "
                    + e.getMessage();
        } catch (NullPointerException e) {
            String message = "Failed to load meta-data, NullPointer: "
                    + e.getMessage();
        }
        return key;
    }

    public static String getUmengChannel(Context con) {
        // "xxx" survives only when an exception is caught. If the bundle exists but lacks
        // "UMENG_CHANNEL", getString returns null and null is returned.
        String key = "xxx";
        try {
            ApplicationInfo appInfo = con.getPackageManager()
                    .getApplicationInfo(con.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: "
                    + e.getMessage();
        } catch (NullPointerException e) {
            String message = "Failed to load meta-data, NullPointer: "
                    + e.getMessage();
        }
        return key;
    }

    /**
     * 取发布调试标志
     */
    public static int getDebugFlag(Context con) {
        // Same lookup as getUpdateValue, for the "DEBUG" key.
        int key = 0;
        try {
            ApplicationInfo appInfo = con.getPackageManager()
                    .getApplicationInfo(con.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getInt("DEBUG");
        } catch (NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: "
                    + e.getMessage();
        } catch (NullPointerException e) {
            String message = "Failed to load meta-data, NullPointer: "
                    + e.getMessage();
        }
        return key;
    }

    /**
     * 取分享用微博标志
     */
    public static int getWeiboFlag(Context con) {
        // Same lookup as getUpdateValue, for the "WEIBO" key.
        int key = 0;
        try {
            ApplicationInfo appInfo = con.getPackageManager()
                    .getApplicationInfo(con.getPackageName(),
                            PackageManager.GET_META_DATA);
            key = appInfo.metaData.getInt("WEIBO");
        } catch (NameNotFoundException e) {
            String message = "Failed to load meta-data, NameNotFound: "
                    + e.getMessage();
        } catch (NullPointerException e) {
            String message = "Failed to load meta-data, NullPointer: "
                    + e.getMessage();
        }
        return key;
    }

    /**
     * 删除指定文件夹
     * 
     * @param filePath
     */
    public static boolean deleteDirectory(String filePath) {
        // Empties the folder first, because File.delete cannot remove a non-empty directory, then
        // deletes the folder itself. A path to a plain file skips the clearing and deletes the
        // file. The result is true whenever nothing threw, even if File.delete returned false.
        boolean flag = false;
        try {
            clearDirectory(filePath);
            filePath = filePath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
            flag = true;
        } catch (Exception e) {
            System.out.println("删除文件夹操作出错");
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 清空指定文件夹中的内容
     * 
     * @param filepath
     */
    private static void clearDirectory(String filepath) {
        // A path that does not exist or is not a directory does nothing.
        File file = new File(filepath);
        if (!file.exists() || !file.isDirectory()) {
        } else {
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                // Avoids a doubled separator when the given path already ends with one.
                if (filepath.endsWith(File.separator)) {
                    temp = new File(filepath + tempList[i]);
                } else {
                    temp = new File(filepath + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                // Subfolders are cleared here and again inside deleteDirectory; the second pass
                // finds them empty and then removes the folder. The child path is built with "/",
                // which equals File.separator on Android.
                if (temp.isDirectory()) {
                    clearDirectory(filepath + "/" + tempList[i]);// 先删除文件夹里面的文件
                    deleteDirectory(filepath + "/" + tempList[i]);// 再删除空文件夹
                }
            }
        }
    }

    /**
     * 判断SD卡是否有足够的剩余空间
     * 
     * @return true:剩余空间足够/ false:剩余空间不足
     */
    public static boolean hasEnoughStorage() {
        // Returns true only when external storage is mounted and at least 10 MB (10 × 1024 KB) is
        // free. For example, 2560 free blocks of 4096 bytes give 2560 × 4096 / 1024 = 10240 KB,
        // which is true; 2559 blocks give 10236 KB, which is false. The product is computed in
        // long.
        boolean state = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();

            String sdcard = sdcardDir.getPath();
            String path = sdcard;
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();
            long size = availableBlocks * blockSize / 1024;
            String totalInfo = "block大小:" + blockSize + ",block数目:"
                    + totalBlocks + ",总大小:" + blockSize * totalBlocks / 1024
                    + "KB";
            String availableInfo = "可用的block数目：:" + availableBlocks + ",可用大小:"
                    + size + "KB";
            if (size >= 10 * 1024) {
                state = true;
            }

        }
        return state;

    }

    /**
     * 屏幕信息
     */
    public static String getDisplayInfo(Context con) {
        // Reads the application context's display metrics and stores width and height in the
        // static cache, which is the side effect initialize relies on. It returns a multi-line
        // text of size, density and dpi.
        String s = "";
        DisplayMetrics dm = new DisplayMetrics();
        dm = con.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float density = dm.density;

        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        s += "The absolute width:" + String.valueOf(screenWidth) + "pixels\n";
        s += "The absolute heightin:" + String.valueOf(screenHeight)
                + "pixels\n";
        s += "The logical density of the display.:" + String.valueOf(density)
                + "\n";
        s += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
        s += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";

        return s;

    }

    /**
     * 本机网络ip地址
     */
    public static String getLocalIpAddress() {
        // Walks interfaces and their addresses in the order the system enumerates them and returns
        // the first non-loopback one, which may be IPv6 or IPv4. It returns null when there is
        // none or on SocketException.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.toString();
        }
        return null;
    }

    /**
     * 获取IP地址所在城市
     */
    public static String getIpCity() {
        // Fetches /ipaddress from Global.ipCityHost over plain HTTP. A reply wrapped as var IPData
        // = new Array("x","y"); loses the prefix, every ");" and all double quotes, leaving x,y.
        // Other replies pass through as they are, a null reply is returned as null, and any
        // exception gives an empty string.
        String result = "";
        HttpHelper httpClient = new HttpHelper();
        try {
            result = httpClient.get("http://" + Global.ipCityHost + "/ipaddress", null);
            if (result != null && result.indexOf("var IPData = new Array(") >= 0) {
                result = result.replace("var IPData = new Array(", "")
                        .replace(");", "").replace("\"", "");
            }
            String message = "get ipcity is :" + result;
        } catch (Exception ipE) {
            String message = "get ipcity is error:" + ipE.toString();
            result = "";
        }
        return result;
    }

    /**
     * GPS 是否开启
     */
    public static boolean isGpsEnabled(Context ctx) {
        // Checks only the GPS provider; network-based location being on does not count.
        LocationManager alm = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);

        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断桌面快捷方式是否已存在
     */
    public static boolean hasShortcut(Context context) {
        // Looks up the stock launcher's favorites provider: com.android.launcher.settings before
        // Froyo and launcher2 afterwards. It searches for a row whose title equals the app's fixed
        // shortcut title. Other launchers, or a query that returns a null cursor, give false.
        String CONTENT_URI = "content://"
                + (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? "com.android.launcher.settings"
                        : "com.android.launcher2.settings") + "/favorites?notify=true";
        Uri CONTENT_URI_PARSED = Uri.parse(CONTENT_URI);
        String[] PROJECTION = new String[] {
                "title", "iconResource"
        };
        String SELECTION = "title=?";
        ContentResolver cr = context.getContentResolver();

        Cursor c = cr.query(CONTENT_URI_PARSED, PROJECTION, SELECTION,
                new String[] {
                    "IQ商户标签工具"
                }, null);

        return c != null && c.getCount() > 0;
    }

}

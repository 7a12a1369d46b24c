package com.galvavio.user;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;

import com.galvavio.TestSupport;
import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.UserInfoDao;
import com.galvavio.entity.TbPhoneUser;
import com.galvavio.entity.UserInfo;
import com.galvavio.main.main;
import com.galvavio.qqweibo.service.weiboActivity;
import com.galvavio.server.PhoneServer;
import com.galvavio.sinaweibo.AuthorizeActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs of issue 11 (login menu, register, login, profile, suggestions) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.galvavio.TestSupport.NoSandbox.class)
public class AccountJobsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server();
        phone();
        prefs = app().getSharedPreferences("com.galvavio", 0);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop();
    }

    @Test
    public void loginMenuRowsFollowLoginMode() {
        user_login_menu menu = start(user_login_menu.class, intent(user_login_menu.class));
        ListView list = menu.getListView();
        assertEquals("腾讯微博登录", ((Map) list.getAdapter().getItem(3)).get("menu_name")); // manifest WEIBO=0
        Class<?>[] screens = {userreg.class, userLogin.class, AuthorizeActivity.class, weiboActivity.class};
        for (int row = 0; row < 4; row++) {
            shadowOf(list).performItemClick(row);
            IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(screens[row].getName(), next.intent.getComponent().getClassName());
            assertEquals(row == 0 ? -1 : 41, next.requestCode);
        }
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putInt("WEIBO", 1);
        menu = start(user_login_menu.class, intent(user_login_menu.class));
        assertEquals(3, menu.getListView().getAdapter().getCount());
    }

    @Test
    public void registerChecksFieldsThenRegistersAndLogsIn() throws Exception {
        userreg reg = start(userreg.class, intent(userreg.class));
        String[][] forms = { // e-mail, name, mobile, password, confirm: the toast
                {"wang@example.com", "王", "13900139000", "12345", "12345", "请输入长度于6~12位的密码"},
                {"wang@example.com", "王", "13900139000", "1234567", "7654321", "密码与重复密码不一致"},
                {"wang@example.com", "", "13900139000", "1234567", "1234567", "请输入完整的注册信息"},
                {"wang.example.com", "王", "13900139000", "1234567", "1234567", "用户名必须为邮箱地址!"},
                {"wang@example.com", "王", "1390013900", "1234567", "1234567", "手机号码长度不对，请重新填写"},
                {"wang@example.com", "王", "13900139000", "1234567", "1234567", "注册成功"}};
        int[] fields = {R.id.reg_code, R.id.reg_username, R.id.reg_pwd, R.id.reg_pwd2, R.id.reg_phone};
        for (String[] form : forms) {
            for (int i = 0; i < fields.length; i++) type(reg, fields[i], form[i]);
            if (form[5].equals("注册成功")) { // first with the server out of reach
                PhoneServer.stop();
                click(reg, R.id.workreg);
                assertEquals("注册失败", toast("注册失败"));
                server();
            }
            click(reg, R.id.workreg);
            assertEquals(form[5], toast(form[5]));
        }
        String userId = TbPhoneUser.phoneLogin(app().getSubWeb(), "wang@example.com", "1234567", "iq", "");
        assertEquals(userId, prefs.getString("phoneuserid", ""));
        assertEquals(userId, app().getPhoneUserId());
        assertEquals("王", prefs.getString("user_name", ""));
    }

    @Test
    public void loginStoresUserAndRefusesEmptyNameAndWrongPassword() {
        userLogin login = start(userLogin.class, intent(userLogin.class));
        type(login, R.id.reg_pwd2, "123456");
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空!", toast("用户名不能为空!"));
        type(login, R.id.reg_username, "liming@example.com");
        type(login, R.id.reg_pwd2, "654321");
        click(login, R.id.btn_login);
        assertEquals("错误提示：用户名或密码错误", toast("错误提示：用户名或密码错误"));
        assertFalse(login.isFinishing());
        type(login, R.id.reg_pwd2, "123456");
        click(login, R.id.btn_login);
        assertEquals(4, shadowOf(login).getResultCode());
        assertEquals("1", app().getPhoneUserId());
        String[] stored = {"phoneuserid", "1", "user_mail", "liming@example.com", "user_name", "李明",
                "user_password", "123456", "user_tel", "13800138000"};
        for (int i = 0; i < stored.length; i += 2) assertEquals(stored[i + 1], prefs.getString(stored[i], ""));
    }

    @Test
    public void profileShowsUserSavesItChangesPasswordAndUnbinds() throws Exception {
        CommonUtil.login("liming@example.com", "123456", "iq", app());
        prefs.edit().putString("qq_accessToken", "qqtoken").putString("qq_accessTokenSecret", "qqsecret").commit();
        UserInfo sina = new UserInfo();
        sina.setUserId("1000000001");
        new UserInfoDao(app()).insertUser(sina);
        userInfo info = start(userInfo.class, intent(userInfo.class));
        assertEquals("13800138000", text(info, R.id.user_tel));

        click(info, R.id.btnqq);
        assertEquals("", prefs.getString("qq_accessToken", "x"));
        click(info, R.id.btnweibo);
        assertTrue(new UserInfoDao(app()).listUsers().isEmpty());
        assertEquals(View.GONE, info.findViewById(R.id.row_qq).getVisibility() | info.findViewById(R.id.row_weibo).getVisibility());

        type(info, R.id.user_name, "李小明");
        PhoneServer.stop(); // first out of reach: the error shows and the spinner goes
        click(info, R.id.btn_save_detail);
        assertEquals("网络错误，请检查网络连接", toast("网络错误，请检查网络连接"));
        assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        server();
        click(info, R.id.btn_save_detail);
        assertTrue(await(info::isFinishing));
        assertEquals("李小明", TbPhoneUser.fetchPhoneUser(app().getSubWeb(), "1").name);
        assertEquals("李小明", prefs.getString("user_name", ""));

        info = start(userInfo.class, intent(userInfo.class));
        click(info, R.id.btnpassord);
        type(info, R.id.old_password, "000000");
        type(info, R.id.user_password, "abcdefg");
        click(info, R.id.btn_save_detail);
        assertEquals("错误提示：原密码错误", toast("错误提示：原密码错误"));
        type(info, R.id.old_password, "123456");
        click(info, R.id.btn_save_detail);
        assertTrue(await(info::isFinishing));
        assertEquals("1", TbPhoneUser.phoneLogin(app().getSubWeb(), "liming@example.com", "abcdefg", "iq", ""));
        assertEquals("abcdefg", prefs.getString("user_password", "")); // sent with the next profile save
    }

    @Test
    public void feedbackMenuOpensSuggestionsAndSendsThem() {
        main home = start(main.class, intent(main.class));
        home.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_overview);
        menu.performItemClick(null, 2, 2);
        IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(43, next.requestCode);
        suggestions_submit form = start(suggestions_submit.class, next.intent);
        type(form, R.id.usersuggestion, "多一些火锅券");
        type(form, R.id.usercontact, "wang@example.com");
        click(form, R.id.btnsuggestions);
        assertEquals("提交成功", toast("提交成功"));
        assertTrue(form.isFinishing());
    }
}

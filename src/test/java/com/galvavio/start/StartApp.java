package com.galvavio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvavio.TestSupport;
import com.galvavio.main.welcome;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, has Robolectric create the
 * launcher activity as Android would, and prints what each screen shows as the app moves on. Where a screen waits
 * for the user to pick from a list, the first row is picked; at the main tabs each tab's screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.NoSandbox.class)
public class StartApp {
    /** Screens started for a result, with the intent that started them. */
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Deque<IntentForResult> requests = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Activity current = Robolectric.buildActivity(welcome.class).setup().get();
        for (int step = 0; step < 12 && current != null; step++) {
            settle();
            show(current);
            if (current instanceof TabActivity) {
                showTabs((TabActivity) current);
                return;
            }
            current = moveOn(current);
        }
    }

    private Activity moveOn(Activity current) throws InterruptedException {
        for (int tick = 0; tick < 60; tick++) {
            settle();
            IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
            if (forResult != null) {
                stack.push(current);
                requests.push(forResult);
                return launch(forResult.intent);
            }
            if (current.isFinishing() && !stack.isEmpty()) {
                Activity caller = stack.pop();
                IntentForResult request = requests.pop();
                System.out.println("-- " + name(current) + " returns " + shadowOf(current).getResultCode());
                shadowOf(caller).receiveResult(request.intent, shadowOf(current).getResultCode(),
                        shadowOf(current).getResultIntent());
                return caller;
            }
            if (tick == 20) {
                pickFirstRow(current);
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private void showTabs(TabActivity tabs) throws InterruptedException {
        TabHost host = tabs.getTabHost();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            host.setCurrentTab(i);
            if (host.getCurrentTabTag() == null || seen.contains(host.getCurrentTabTag())) {
                return;
            }
            seen.add(host.getCurrentTabTag());
            Activity tab = launch(TestSupport.tab(tabs, host.getCurrentTabTag()));
            for (int tick = 0; tick < 40; tick++) {
                settle();
            }
            System.out.println("-- tab " + host.getCurrentTabTag());
            show(tab);
        }
    }

    private static void pickFirstRow(Activity activity) {
        AdapterView<?> list = firstList(activity.getWindow().getDecorView());
        if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
            System.out.println("-- picks the first row");
            list.performItemClick(list.getAdapter().getView(0, null, (ViewGroup) list), 0, list.getAdapter().getItemId(0));
        }
    }

    private static AdapterView<?> firstList(View view) {
        if (view instanceof AdapterView && view.isShown()) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private static void show(Activity activity) {
        System.out.println("== " + name(activity));
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines, "  ");
        for (String line : lines) {
            System.out.println(line);
        }
    }

    private static void collect(View view, List<String> lines, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < Math.min(list.getAdapter().getCount(), 10); i++) {
                List<String> row = new ArrayList<>();
                texts(list.getAdapter().getView(i, null, (ViewGroup) list), row);
                lines.add(indent + "[" + i + "] " + String.join(" | ", row));
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                lines.add(indent + text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines, indent);
            }
        }
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (view.getVisibility() == View.VISIBLE && text != null && text.length() > 0) {
                out.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

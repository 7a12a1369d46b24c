package com.galvavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvavio.entity.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBuildTest {
    @Test
    public void manifestAndResourcesMakeTheApp() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Global);
        Global global = (Global) app;
        assertEquals(global.getString(R.string.host), global.getSubWeb());
        assertEquals("440100", global.getAreaId());
    }
}

package com.evvalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import repository.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateRunsWhole() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(App.encryptedPayload);
        assertNotNull(app.activityInjector());
        assertNotNull(app.supportFragmentInjector());
        assertNotNull(app.getDaoSession());
        assertSame(app.getDataStore(), app.getAppComponent().getDataManager().dataStore);
        assertTrue(app.getServiceComponent().started);
        assertNotNull(app.getDataComponent().retrofit());
        assertTrue(App.imageDir.isDirectory());
        assertNotNull(ARouter.getInstance().navigation(SerializationService.class));
    }

    @Test
    public void returnFromBackgroundRereadsSettings() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertTrue(app.isForeground);
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("isUsdtM", true).commit();
        assertFalse(AppConfig.isUsdtM);

        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.isForeground);
        assertEquals(1, app.activityCount);
        assertTrue(AppConfig.isUsdtM);
    }
}

package com.branolio.shahe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.branolio.shahe.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLoadsConfigAndOpensTabZeroOnTheFirstSite() throws Exception {
        MainActivity main = AppTestSupport.startFromLauncher();
        CommonBannerFragment page = (CommonBannerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertEquals("http://127.0.0.1:18089/zhuzhan/", shadowOf(page.getHomeFragmentWebview()).getLastLoadedUrl());
    }
}

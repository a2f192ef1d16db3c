package com.branolio.shahe;

import static com.branolio.shahe.AppTestSupport.BASE;
import static com.branolio.shahe.AppTestSupport.lastUrl;
import static com.branolio.shahe.AppTestSupport.page;
import static org.junit.Assert.assertEquals;

import com.branolio.shahe.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLoadsConfigAndOpensTabZeroOnTheFirstSite() throws Exception {
        // Polls up to 200 times 25 ms for the splash to finish, then builds MainActivity from the
        // intent the splash started.
        MainActivity main = AppTestSupport.startFromLauncher();
        assertEquals(BASE + "/zhuzhan/", lastUrl(page(main, 0)));
    }
}

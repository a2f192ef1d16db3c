/*
 * Landing screen that builds a fragment from a class name and gives it a URL to show. The simple
 * name in the "fragmentName" extra is resolved in CommonBannerFragment's package, so it must name
 * a subclass there, or the cast fails. The page is placed in a FrameLayout given the id
 * fl_content.
 */
package com.branolio.shahe.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.branolio.shahe.R;
import com.branolio.shahe.activity.main.CommonBannerFragment;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 落地页: 以 extra "fragmentName" 指定的页面打开 extra "url"
 */
public class CommonShowOneFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_content);
        setContentView(container);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        CommonBannerFragment page = (CommonBannerFragment) getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(), CommonBannerFragment.class.getPackage().getName() + "." + getIntent().getStringExtra("fragmentName"));
        page.setCurrenPageUrl(getIntent().getStringExtra("url"));
        // commitNow adds the page synchronously, so it is in the manager as soon as onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commitNow();
    }
}

/*
 * Tab page that keeps its index in the arguments bundle, so the index is still there when the
 * framework recreates the fragment; getSelectTabPosition falls back to 0 without arguments.
 */
package com.branolio.shahe.activity.main;

import android.os.Bundle;

/**
 * 底部导航各页面, 参数 "position" 为页面位置 0..4
 */
public class HomeFragment extends CommonBannerFragment {

    public static HomeFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getSelectTabPosition() {
        return getArguments() == null ? 0 : getArguments().getInt("position");
    }
}

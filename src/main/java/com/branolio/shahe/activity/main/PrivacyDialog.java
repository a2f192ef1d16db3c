/*
 * Dialog whose content is the dialog_privacy layout, set in the constructor so its views exist
 * once the object is built.
 */
package com.branolio.shahe.activity.main;

import android.app.Dialog;
import android.content.Context;

import com.branolio.shahe.R;

/**
 * 提示对话框: 提示文字与取消、确定两个按钮, 由调用方设置
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}

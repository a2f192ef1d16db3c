/*
 * Static helpers shared by the app's screens. They read the global config in
 * MyApplication.appCommonConfigBean and values from SharedPreferenceProvider to choose, for tab
 * positions 0 to 4, the web URL, banner link or image, banner placement id and navigation icon.
 * They also start activities with task flags and transitions, run fade and slide animations on
 * views, and build confirm and countdown dialogs on PrivacyDialog. The config readers dereference
 * the bean's lists and banner objects directly, so the config must be loaded first. The only
 * mutable field here is the last back-press time that myOnpressBack compares against.
 */
package com.branolio.shahe.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branolio.shahe.MyApplication;
import com.branolio.shahe.R;
import com.branolio.shahe.activity.CommonShowOneFragmentActivity;
import com.branolio.shahe.activity.SplashActivity;
import com.branolio.shahe.activity.main.MainActivity;
import com.branolio.shahe.activity.main.PrivacyDialog;
import com.branolio.shahe.bean.AppCommonConfigBean;
import com.branolio.shahe.http.ApiUrl;
import com.branolio.shahe.mvp.utils.ToastUtils;
import com.branolio.shahe.widget.CenterImageRadioButton;
import com.branolio.shahe.widget.TipRadioButton;

import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommonUtils {

    // 安装 APK 文件
    public static void installAPK(String apkPath) {

        Uri apkUri;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = MyApplication.getContext().getPackageName() + ".fileProvider";
                apkUri = FileProvider.getUriForFile(MyApplication.getContext(), authority, new File(apkPath));
                // setFlags replaces every flag, so it has to come before addFlags; in the other
                // order the read-permission grant would be wiped. NEW_TASK is needed because the
                // start goes through the application context, not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Any failure (a path outside the provider's configured roots, no activity able to
            // handle the intent) only prints a stack trace, so the caller gets no signal that
            // nothing was installed.
            MyApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Compares url by exact string equality with each welfare entry's url. On the first match it
     * stores that index through MyApplication.setArticelRewardCurrentPotion as a side effect; for
     * example, a url equal to entry 2's stores 2 and returns true. A null or empty list returns
     * false and stores nothing.
     */
    public static boolean isIncludeRewardArticleUrl(String url){
        boolean isInclude=false;
        if (MyApplication.appCommonConfigBean.getFuli() != null && MyApplication.appCommonConfigBean.getFuli().size() > 0) {
            for (int i = 0; i < MyApplication.appCommonConfigBean.getFuli().size(); i++) {
                if (TextUtils.equals(url, MyApplication.appCommonConfigBean.getFuli().get(i).getUrl())) {
                    MyApplication.setArticelRewardCurrentPotion(i);
                    isInclude = true;
                    break;
                }
            }
        }
        return isInclude;
    }

    /**
     * Window in milliseconds within which a second back press opens the exit dialog.
     */
    private static final long BACK_PRESS_INTERVAL = 2000; // 2秒
    /**
     * Time of the last first press. Starting at 0 means the very first press always falls outside
     * the window.
     */
    private static long lastBackPressedTime = 0;



    /**
     * 判断是否是今天
     * @param dateString 日期字符串
     */
    public static boolean IsToday(String dateString) {
        // Empty input and unparsable text both return false. DateFormat.parse reads from the start
        // and ignores trailing characters, so a value with a time after the yyyy-MM-dd part still
        // parses.
        try {
            if (TextUtils.isEmpty(dateString)) {
                return false;
            }
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar other = Calendar.getInstance();
            other.setTime(getDateFormat().parse(dateString));
            // The year has to be compared first because a day-of-year number repeats every year;
            // both calendars use the default time zone.
            if (other.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                int dayNow = today.get(Calendar.DAY_OF_YEAR);
                int dayOld = other.get(Calendar.DAY_OF_YEAR);
                return dayNow - dayOld == 0;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A new instance per call avoids sharing a SimpleDateFormat, which is not thread-safe. The
     * pattern is all digits, so the locale has no effect on the output.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The framework dimension is looked up by name. An id of 0 means it wasn't found, and the
        // method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setCommonnStatusBarView(Context context, View statusBarView) {
        // The view must already have LayoutParams, for example from being inflated into a parent;
        // otherwise params is null here.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(context);
        statusBarView.setLayoutParams(params);
    }

    /**
     * 计算顶部或者底部导航应该加载的webview地址
     * @param position
     * @return
     */

    public static String getFragmentWebUrlFromPosition(int position){
        // Only logs the login flag; it has no effect on the URL returned.
        Log.v("myTag","getFragmentWebUrlFromPosition.isLogin=" + SharedPreferenceProvider.getBoolean("APP_HAD_LOGIN",false));
        String webUrl="";
       // Tag "A" gives fixed BASE_URL paths for all five tabs. Any other tag uses the selected
       // site's URLs for tabs 0 and 1 and fixed user pages for tabs 2 to 4; for example, tag "B"
       // at position 3 gives BASE_URL + "/user/message". Positions outside 0 to 4 return "", and
       // bottomNavigationTag must be non-null.
       if(position==0){
           if (SplashActivity.bottomNavigationTag.equals("A")) {
               webUrl=ApiUrl.BASE_URL + "/?app=";
           }else {
               webUrl =getBottomNavigationUrlFromSelectZhandian(0);
           }
       }else if(position==1){
           if (SplashActivity.bottomNavigationTag.equals("A")) {
               webUrl=ApiUrl.BASE_URL + "/qaaa";
           }else {
               webUrl =getBottomNavigationUrlFromSelectZhandian(1);
           }
       } else if (position == 2) {
           if (SplashActivity.bottomNavigationTag.equals("A")) {
               webUrl=ApiUrl.BASE_URL + "/shipin";
           }else {
               webUrl = ApiUrl.BASE_URL + "/user/community_post";
           }

       }else if(position==3) {

           if (SplashActivity.bottomNavigationTag.equals("A")) {
               webUrl=ApiUrl.BASE_URL + "/ziyuan";
           }else {
               webUrl = ApiUrl.BASE_URL + "/user/message";
           }
       }else if(position==4){
           if (SplashActivity.bottomNavigationTag.equals("A")) {
               webUrl=ApiUrl.BASE_URL + "/qaaag.php";
           }else {
               webUrl = ApiUrl.BASE_URL + "/user/info";
           }
       }
        return webUrl;
    }

    /**
     * 根据当前选择的站点获取底部导航的webview加载地址
     * @param position
     * @return
     */
    public static String getBottomNavigationUrlFromSelectZhandian(int position){
        // Only positions 0 and 1 have per-site fields. Any other position, or a null bean, returns
        // "".
        String webUrl="";
        AppCommonConfigBean.DuozhandianItemBeanData bean = getSelectZhandianBean();
        if(bean!=null){
            if(position==0){
                webUrl=bean.getShouye_url();
            }else if(position==1){
                webUrl=bean.getFaxiao_url();
            }
        }

        return webUrl;
    }

    /**
     * 获取用户选择的当前站点，未选择时取第一个
     * @return
     */
    public static AppCommonConfigBean.DuozhandianItemBeanData getSelectZhandianBean(){
        AppCommonConfigBean.DuozhandianItemBeanData mBean = null;
        // When no id is stored, or the stored id matches no site, the code falls back to the first
        // site. The duozhandian list must therefore be non-null and non-empty, or get(0) throws.
        String mSelectZhandianId=SharedPreferenceProvider.getString("APP_SELECT_ZHANDIAN");
        if(!TextUtils.isEmpty(mSelectZhandianId)){
            for(AppCommonConfigBean.DuozhandianItemBeanData bean:MyApplication.appCommonConfigBean.getDuozhandian()){
                if(TextUtils.equals(bean.getId(),mSelectZhandianId)){
                    mBean=bean;
                    break;
                }
            }
        }
        if(mBean==null){
            mBean=MyApplication.appCommonConfigBean.getDuozhandian().get(0);
        }
        return mBean;
    }

    /**
     * 获取底部导航栏图标
     */
    public static AppCommonConfigBean.BottomTubiaoBean getBottomIconBean(String id) {
        // Linear search by id that returns null when nothing matches. setBottomNavigationIcon and
        // setBottomNavigationIconSelect dereference the result directly, so their ids must exist
        // in the list.
        for (AppCommonConfigBean.BottomTubiaoBean bean : MyApplication.appCommonConfigBean.getTubiao()) {
            if (TextUtils.equals(bean.getId(), id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取顶部和底部banner广告
     * @param position
     * @param dataType 0 取链接，其它取图片
     * @return
     */
    public static String getBannerBottomImgByPosition(int position, int dataType){
        // Positions 0 to 4 map in order to getBannershouye, getBannershipin, getBannershequ,
        // getBannerfuli and getBannerwode. dataType 0 returns the link and any other value returns
        // the image. Other positions return "", and the selected banner bean must be non-null.
        String bottomImgUrl="";
        if(position==0){
            AppCommonConfigBean.BannerBottomImg bean = MyApplication.appCommonConfigBean.getBannershouye();
            if(dataType==0){
                bottomImgUrl=bean.getUrl();
            }else{
                bottomImgUrl=bean.getImg();
            }
        }else if(position==1){
            AppCommonConfigBean.BannerBottomImg bean = MyApplication.appCommonConfigBean.getBannershipin();
            if(dataType==0){
                bottomImgUrl=bean.getUrl();
            }else{
                bottomImgUrl=bean.getImg();
            }
        }else if(position==2){
            AppCommonConfigBean.BannerBottomImg bean = MyApplication.appCommonConfigBean.getBannershequ();
            if(dataType==0){
                bottomImgUrl=bean.getUrl();
            }else{
                bottomImgUrl=bean.getImg();
            }
        }else if(position==3){
            AppCommonConfigBean.BannerBottomImg bean = MyApplication.appCommonConfigBean.getBannerfuli();
            if(dataType==0){
                bottomImgUrl=bean.getUrl();
            }else{
                bottomImgUrl=bean.getImg();
            }
        }else if(position==4){
            AppCommonConfigBean.BannerBottomImg bean = MyApplication.appCommonConfigBean.getBannerwode();
            if(dataType==0){
                bottomImgUrl=bean.getUrl();
            }else{
                bottomImgUrl=bean.getImg();
            }
        }

        return bottomImgUrl;
    }

    /**
     * For an absolute URL only the path part, such as "/a/b.html", remains; the scheme, host,
     * query and fragment are dropped. Relative strings throw MalformedURLException and are
     * returned whole.
     */
    private static String extractPath(String url) {
        try {
            return new URL(url).getPath();
        } catch (Exception e) {
            return url; // 如果是非法 URL，就直接用原始字符串
        }
    }
    public static boolean judgNeddShowByRules(String rules, String url) {
        if (rules == null || url == null) return false;

        // 1. 提取 PATH 部分
        String path = extractPath(url);

        // 2. 分割规则
        String[] ruleArray = rules.split(",");

        for (String rule : ruleArray) {
            rule = rule.trim();
            // 将规则转换为正则表达式
            String regex = rule
                    .replace(".", "\\.")
                    .replace("*", ".*")
                    .replace("?", "\\?")
                    .replace("+", "\\+");

            // 3. 如果 PATH 完整匹配规则，则应该展示
            if (Pattern.matches(regex, path)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Brings translationY back to 0 and alpha up to 1 over 800 ms, which reverses the end state
     * that animationSlideUp leaves.
     */
    public static void animationSlideDown(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate()
                .translationY(0)
                .alpha(1f) // 透明度渐变：0 → 1
                .setDuration(800)
                .start();
    }

    /**
     * Moves the view up by its own height while fading and sets it to GONE at the end. A view that
     * hasn't been laid out has height 0, so it only fades.
     */
    public static void animationSlideUp(View view) {
        view.animate()
                .alpha(0f) // 透明度渐变：1 → 0
                .translationY(-view.getHeight())
                .setDuration(800)
                .withEndAction(() -> view.setVisibility(View.GONE))
                .start();
    }

    /**
     * 物理按键返回的点击
     * @param activity
     */
    public static void myOnpressBack(Activity activity) {
        // The first press records the time and shows a toast; a second press within 2000 ms opens
        // the confirm dialog. For example, presses at t and t+1500 open the dialog, while a second
        // press at t+2500 just resets the time and shows the toast again. The time isn't reset
        // after the dialog, so a third quick press opens another dialog.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressedTime < BACK_PRESS_INTERVAL) {
            // 两次点击时间间隔小于设定值，弹出退出确认框
            PrivacyDialog privacyDialog = new PrivacyDialog(activity);
            TextView tv_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
            TextView btn_exit=privacyDialog.findViewById(R.id.btn_exit);
            TextView btn_enter=privacyDialog.findViewById(R.id.btn_enter);
            // The width is set after show() so it overrides the window layout applied on show; it
            // is 80% of the display width, e.g. 1080 px gives 864.
            privacyDialog.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            //设置dialog的宽为屏幕宽的0.8
            WindowManager.LayoutParams p = privacyDialog.getWindow().getAttributes();
            //获取对话框当前的参值
            p.width = (int) (display.getWidth()*0.8);
            privacyDialog.getWindow().setAttributes(p);     //设置生效
            btn_exit.setText("取消");
             btn_enter.setText("确定");
             tv_tips.setText("是否退出应用？");
             btn_enter.setOnClickListener(v -> {
                 privacyDialog.dismiss();
                 // System.exit ends the process at once, without finishing the activities in the
                 // back stack.
                 System.exit(0);
             });
             btn_exit.setOnClickListener(v -> {
                 privacyDialog.dismiss();
             });
        } else {
            lastBackPressedTime = currentTime;
            ToastUtils.show("再滑一次退出应用");
        }
    }

    public static void fadeIn(View view, long duration) {
        // Returning early for a visible view keeps a repeated call from restarting the fade at
        // alpha 0.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setAlpha(0f); // 初始透明度
        view.setVisibility(View.VISIBLE); // 显示View
        // view.animate() returns the same animator object on every call, so setListener(null)
        // removes a listener left by fadeOut; otherwise that listener would set the view to GONE
        // when this fade ends. The animation starts on its own on the next frame, without start().
        view.animate()
                .alpha(1f) // 目标透明度
                .setDuration(duration) // 动画持续时间（毫秒）
                .setListener(null); // 不需要额外监听器
    }

    /**
     * 渐变消失动画
     * @param view 目标View
     * @param duration 动画持续时间（毫秒）
     */
    public static void fadeOut(View view, long duration) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return; // 如果View不可见或为空，直接返回
        }
        // Alpha is left at 0 after the view goes GONE; fadeIn resets it before showing the view
        // again.
        view.animate()
                .alpha(0f) // 从当前透明度变为0
                .setDuration(duration) // 设置动画持续时间
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE); // 动画结束后将View设置为GONE
                    }
                });
    }

    /**
     * 清除任务栈
     * 使用FLAG_ACTIVITY_CLEAR_TASK标记，启动前清空目标所在任务栈中的所有Activity
     * 使用FLAG_ACTIVITY_NEW_TASK标记，该标记会让新Activity成为新的任务栈的根Activity
     * @param context
     * @param targetActivity
     */
    public static void clearTaskStartCurrentActivity(Context context, Class<?> targetActivity) {

        // The new task is started first and the caller is finished afterwards, with no enter
        // animation and slide_out_down as the exit. context must be an Activity, or the cast
        // throws ClassCastException after the start has already happened.
        Intent intent = new Intent(context, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Activity activity=(Activity)context;
        // 关键防护：检查Activity是否有效
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.e("myTag=", "Activity is invalid, skip operation");
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * 清除任务栈置顶
     * 在新Activity中使用FLAG_ACTIVITY_CLEAR_TOP标记，如果目标Activity已存在于任务栈中，该标记会清除其上的所有Activity，并将其带到前台
     * @param context
     * @param targetActivity
     */
    public static void clearTaskTopActivity(Context context, Class<?> targetActivity) {
        // When an instance of the target is already in the task, the activities above it are
        // removed. Without SINGLE_TOP, a target with the standard launch mode is recreated rather
        // than reused.
        Intent intent = new Intent(context, targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 通用访问登录页面
     * @param context
     */
    public static void commonJinruLoginPage(Context context) {
        // Opens the login web page inside CommonShowOneFragmentActivity, using the extras that
        // activity reads. context must be an Activity for the cast on the next lines, and the
        // slide_in_up transition is applied only while that activity is still live.
        Intent intent = new Intent(context, CommonShowOneFragmentActivity.class);
        intent.putExtra("fragmentName", "HomeFragment");
        intent.putExtra("url", ApiUrl.BASE_URL+"/login");
        intent.putExtra("isNeedChapinCountAdd",false);
        context.startActivity(intent);
        Activity activity=(Activity)context;
        // 关键防护：检查Activity是否有效
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.overridePendingTransition(R.anim.slide_in_up, 0);
    }

    // 通用的退出登录页面操作
    public static void commonTuichuLoginPage(Context context) {
        // Starts MainActivity as a fresh task. A non-activity context is allowed because NEW_TASK
        // is set; it just gets no transition.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_down
                );
            }
        }
    }

    /**
     * 获取所有信息未读数量
     */
    public static void getNavigationBUnredMessageApi(){
        String url= ApiUrl.BASE_URL+"/api/user/user_message/get_all_unread";
        // Asynchronous GET. A response such as {"data":{"unread_count_all":3}} posts the String
        // event "unread_count_all=3", since getString also converts numbers. Any parse error or
        // missing key posts "unread_count_all=0" instead, so subscribers must split on "=".
        CommonHttpUtils.get(url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject childObj = jsonObject.getJSONObject("data");
                String unread_count_all = childObj.getString("unread_count_all");
                EventBus.getDefault().post("unread_count_all=" + unread_count_all);
            }catch (Exception e){
                EventBus.getDefault().post("unread_count_all=0");
                e.printStackTrace();
            }
        });
    }

    /**
     * 是否展示banner插屏广告
     * @return
     */
    public static boolean isShowBannerChapinAdByToday(){
        boolean isShowBannerAd =true;
        //读取用户点击关闭banner广告的时间
        String clearAdTime=SharedPreferenceProvider.getString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME");
        // With no stored close time the ad is shown. Otherwise it is shown unless the stored date is
        // today, so a clear lasts for the rest of that day.
        if(TextUtils.isEmpty(clearAdTime)){

        }else{
            //判断日期时间是否是今天
            isShowBannerAd=!CommonUtils.IsToday(clearAdTime);

        }
        return isShowBannerAd;
    }

    /**
     * Called once the five-second countdown ends and its dialog has been dismissed.
     */
    public interface CountdownCallback {
        void onFinish();
    }

    //基于顶部和底部 图标id显示逻辑
    public static String getIconIdByRadioButtonId(int radioId){
        // Unknown radio ids fall through to "zhuzhan", the same id as rb_zhuzhan_two.
        String id="zhuzhan";
        if(radioId==R.id.rb_zhuzhan_two){
            id="zhuzhan";
        }else if(radioId==R.id.rb_faxian_two){
            id="faxian";
        }else if(radioId==R.id.rb_fabiao_two){
            id="fabiao";
        }else if(radioId==R.id.rb_xiaoxi_two){
            id="xiaoxi";
        }else if(radioId==R.id.rb_mine_two){
            id="wode";
        }

        return id;
    }
    /**
     * 显示广告前的倒计时提示弹窗
     * @param mActivity
     * @param callback
     */
    public static void showCountDownDialog(Activity mActivity, CountdownCallback callback){
        PrivacyDialog dialog = new PrivacyDialog(mActivity);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit=dialog.findViewById(R.id.btn_exit);
        View button_center_line = dialog.findViewById(R.id.button_center_line);
        TextView btn_enter=dialog.findViewById(R.id.btn_enter);
        tv_privacy_tips.setText("馆友稍等奥~前方即将加载一段小广告，不会太久，感谢理解支持！");
        // Hides the cancel button and the divider, so the dialog shows a single button whose label
        // carries the countdown.
        btn_exit.setVisibility(View.GONE);
        button_center_line.setVisibility(View.GONE);
        btn_enter.setText("知道了");
        dialog.show();
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        // Integer division truncates, so a tick with 4,999 ms left shows "4s". The callback runs
        // only from onFinish, after the dialog is dismissed; a null callback just closes the
        // dialog.
        new CountDownTimer(5000, 1000) { // 总时长5秒，每次回调间隔1秒
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新一次文本
                int secondsLeft = (int) (millisUntilFinished / 1000);
                btn_enter.setText( "知道了..." + secondsLeft + "s");
            }

            @Override
            public void onFinish() {
                // 倒计时结束后执行
                dialog.dismiss();
                if(callback!=null){
                    callback.onFinish();
                }
            }
        }.start(); // 启动倒计时

    }


    /**
     * 设置底部导航栏图标
     * @param bt
     * @param id
     * @param selected
     */
    public static void setBottomNavigationIcon(RadioButton bt, String id,boolean selected) {
        AppCommonConfigBean.BottomTubiaoBean bean=getBottomIconBean(id);
        // The bean must exist for this id. selected picks the selected image, otherwise the
        // unselected one.
        String iconUrl =selected? bean.getImgSelect():bean.getImgUnSelect();
        // 24 dp is converted to pixels, e.g. 72 px at density 3.0.
        int size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, bt.getResources().getDisplayMetrics()
        );
        Glide.with(bt).load(iconUrl).into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // 将图标设置在正上方
                resource.setBounds(0, 0, size, size);
                bt.setCompoundDrawables(null, resource, null, null); // 顶部显示
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 设置底部中间中置图标
     * @param bt
     * @param imgUrl
     */
    public static void  setBottomNavigationCenterImageRadioButtonIcon(CenterImageRadioButton bt, String imgUrl, int widthPx, int heightPx){
        Glide.with(bt).load(imgUrl)
                .dontAnimate()
                .into(new CustomTarget<Drawable>(){
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The button becomes the drawable's callback so an animated drawable can
                        // ask it to redraw. The bounds are overridden only when both sizes are
                        // positive; otherwise the loaded drawable's bounds are used.
                        resource.setCallback(bt);
                        // 传入了有效尺寸时使用传入尺寸
                        if (widthPx > 0 && heightPx > 0) {
                            resource.setBounds(0, 0, widthPx, heightPx);
                        }
                        bt.setImageDrawable(resource);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Clearing the image stops the button from drawing a resource Glide has
                        // released.
                        bt.setImageDrawable(null);
                    }
                });

    }

    // 根据选中的id刷新底部导航栏各按钮的图标
    public static void setBottomNavigationIconSelect(RadioGroup tabGroup, int selectId) {
        // TipRadioButton children get their selected or unselected icon depending on whether their
        // id equals selectId; children of other types are skipped.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View view = tabGroup.getChildAt(i);
            if (view instanceof TipRadioButton) {
                TipRadioButton rb = (TipRadioButton) view;
                setBottomNavigationIcon(rb,
                        CommonUtils.getIconIdByRadioButtonId(rb.getId())
                        , selectId == rb.getId());
            } else if (view instanceof CenterImageRadioButton) {
                // The center button always gets the selected image at 40 by 29 px, whatever the
                // selection.
                CenterImageRadioButton rb = (CenterImageRadioButton) view;
                setBottomNavigationCenterImageRadioButtonIcon(rb
                        , CommonUtils.getBottomIconBean( CommonUtils.getIconIdByRadioButtonId( rb.getId())).getImgSelect(),40,29);
            }
       }
    }

    /**
     * 基于 位置广告
     * @param position
     * @return
     */
    public static String getBannerPlaceIdFromPosition(int position){
        // Positions 0, 1 and 2 map to placement ids 1, 2 and 3, while 3 and 4 share id 4. Any
        // other position returns "", so the starting value is always overwritten.
        String bannerPlaceId="YOUR_BANNER_PLACEMENT_ID_4";
        if(position==0){
            bannerPlaceId="YOUR_BANNER_PLACEMENT_ID_1";
        }else if(position==1){
            bannerPlaceId="YOUR_BANNER_PLACEMENT_ID_2";
        }else if(position==2){
            bannerPlaceId="YOUR_BANNER_PLACEMENT_ID_3";
        }else if(position==3 || position==4){
            bannerPlaceId="YOUR_BANNER_PLACEMENT_ID_4";
        }else{
            bannerPlaceId="";
        }
        return bannerPlaceId;
    }
}

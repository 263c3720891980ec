/*
 * Hosts the LayaAir game engine and owns the static state that the bridge relies on. onCreate
 * publishes the activity in mainActivity, makes the window fullscreen and records the real screen
 * size. It then creates and initializes the OMProxy before handing it to the engine, starts
 * GameAnalytics, asks for missing runtime permissions one at a time, shows the splash, and finally
 * builds the engine view. Lifecycle callbacks forward pause, resume and destroy to OmAds, and to
 * the engine once it is loaded.
 */
package zalvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.openmediation.sdk.OmAds;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import zalvaza.util.PermissionUtil;

public class MainActivity extends Activity {
    public static final int AR_CHECK_UPDATE = 1;
    private static IPlugin mPlugin;
    public static SplashDialog mSplashDialog;

    public static MainActivity mainActivity = null;
    public static int ScreenWidth = 0;
    public static int ScreenHeight = 0;

    public static IPluginRuntimeProxy mProxy;

    boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set first, because AFApplication.initGameAnalytics and the JSBridge methods read
        // this static.
        mainActivity = MainActivity.this;
        //沉浸式（全屏）
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // requestWindowFeature has to run before any content is set, which happens later in
        // initEngine.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 17 and later, getRealMetrics replaces the resource metrics, so the size covers
        // the whole panel including the system bars. Older devices keep the resource values.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        Log.d("zalvaza_app_print", "屏幕宽高：" + ScreenWidth + "x" + ScreenHeight);
        // From API 28, content may extend into the display cutout on the short edges, matching the
        // fullscreen layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The proxy is created and initialized before initEngine because the engine receives it as
        // its runtime proxy.
        mProxy = new OMProxy(this);
        mProxy.InitSDK();

        AFApplication.initGameAnalytics();
        //检查权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Runtime permissions exist only from API 23, hence the check for versions above 22.
            checkAndReqPermissions();
        }
        // The splash stays up until JSBridge.hideSplash dismisses it, after the engine view has
        // replaced the content.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        initEngine();
    }

    /**
     * Requests only the first missing permission, in the order phone state (100), storage (101),
     * fine location (102).
     */
    public void checkAndReqPermissions() {
        if (!PermissionUtil.CheckReadPhoneStatePermission(this)) {
            PermissionUtil.RequestReadPhoneStatePermission(this, 100);
        } else if (!PermissionUtil.CheckStoragePermission(this)) {
            PermissionUtil.RequestStoragePermission(this, 101);
        } else if (!PermissionUtil.CheckAccessFineLocationPermission(this)) {
            PermissionUtil.RequestAccessFineLocationPermission(this, 102);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A request made while another is pending is dropped, so each answer asks for the next missing one.
        if (requestCode == 100 && !PermissionUtil.CheckStoragePermission(this)) {
            PermissionUtil.RequestStoragePermission(this, 101);
        } else if (requestCode <= 101 && !PermissionUtil.CheckAccessFineLocationPermission(this)) {
            // Reached for codes 100 and 101, so after the phone-state answer with storage already
            // granted, the location request still follows. Code 102 ends the chain.
            PermissionUtil.RequestAccessFineLocationPermission(this, 102);
        }
    }

    //初始化引擎
    public void initEngine() {
        // The engine is set to load the bundled game (localize true) and receives the proxy before
        // game_plugin_init. Its view then becomes the whole content.
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");//本地化启动
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");//浏览器地址，非本地化需要此参数，设置示例：http://stand.alone.version/index.js
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        // isLoad guards the lifecycle callbacks so that they do not reach mPlugin before it
        // exists.
        isLoad = true;
    }

    /**
     * Passes a method name and a parameter string to the engine's script side, so initEngine must
     * already have run.
     */
    public void CallJS(String method, String param) {
        mPlugin.game_plugin_invoke_method(method, param);
    }

    /**
     * 判断网络连接是否开启
     * true 打开
     * false 关闭
     */
    public boolean isOpenNetwork(Context context) {

        // 如果关闭监测，强制返回true 不会提示设置网络
        boolean checkNetwork = config.GetInstance().m_bCheckNetwork;
        if(checkNetwork == false) return true;

        boolean bRet = true;
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network counts as offline; otherwise the network must be both available
        // and connected.
        if (connectivityManager.getActiveNetworkInfo() == null) {
            bRet = false;

        } else {
            bRet = connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected();
        }
        return bRet;
    }

    /**
     * 如果网络连接未开启，可通过此功能提示用户开启
     */
    public void settingNetwork(final Context ctx, final int requestCode) {
        // Choosing yes opens the wireless settings for a result with the caller's requestCode.
        // Choosing no cancels the dialog and finishes the activity, and outside touches are
        // ignored.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // 跳转网络
                    Intent intent = null;
                    // 先判断当前系统版本
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        // Build.VERSION.SDK holds the API level as a string. Above API 10 the
                        // standard wireless-settings action is used; otherwise the settings
                        // component is addressed directly.
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    // ctx must be an Activity, as both button handlers cast it. Any exception
                    // while starting the intent is printed and swallowed.
                    Activity act = (Activity) ctx;
                    act.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Activity act = (Activity) ctx;
                act.finish();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Engine calls are skipped until initEngine has finished, while OmAds is told about pause
        // and resume regardless.
        if (isLoad)
            mPlugin.game_plugin_onPause();
        OmAds.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
        OmAds.onResume(this);
        // While OMProxy reports neither initialized nor initializing, each resume starts InitSDK
        // again.
        if (!OMProxy.isSDKInited && !OMProxy.isSDKIniting) {
            mProxy.InitSDK();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("zalvaza_app_print", "Destroy Application");
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    public void JumpToSetting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }
}

/*
 * Static methods that act as the Java side of a bridge to the game's JavaScript. Splash setters
 * post work to the UI thread and act on MainActivity.mSplashDialog. Platform, ad and social calls
 * parse a JSON string, forward it to MainActivity.mProxy, and return the proxy's reply as JSON
 * text through ExportJavaFunction.CallBackToJS under the same method name. Analytics calls
 * delegate to AFApplication. Most methods read statics that MainActivity.onCreate sets, so they
 * must not run before that activity is created.
 */
package zalvaza;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.ValueCallback;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Dismisses the splash shown in MainActivity.onCreate. Like the other splash setters, it is
     * posted with runOnUiThread because the dialog is a view and may only be touched on the main
     * thread.
     */
    public static void hideSplash() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * str goes through Color.parseColor, so it must be a color string such as "#FF8800" or
     * "#80FF8800".
     */
    public static void setFontColor(final String str) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(str));
            }
        });
    }

    /**
     * Copies the array into a String[] in the same order before handing it over. If reading any
     * entry throws JSONException, the stack trace is printed and setTips is not called.
     */
    public static void setTips(final JSONArray tips) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] cfgtips;
                    cfgtips = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        cfgtips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(cfgtips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects the same color-string format as setFontColor.
     */
    public static void bgColor(final String str) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(str));
            }
        });
    }

    /**
     * The cast truncates toward zero, so 42.9 shows as 42 and 99.99 as 99.
     */
    public static void loading(final double percent) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    /**
     * visible is final so that the posted runnable uses the value passed at call time.
     */
    public static void showTextInfo(final boolean visible) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(visible);
            }
        });
    }

    /**
     * Parses parm as a JSON object and passes it to the proxy with a callback that sends the reply
     * back as Login. Malformed JSON prints a stack trace, and nothing reaches the proxy or the
     * script. Pay, PushIcon, Share, OpenBBS, GetFriendsList, SendMessageToPlatform, PlayVideo and
     * ShowNativeIcon follow the same pattern under their own names.
     */
    public static void Login(String parm) {
        Log.d("zalvaza_app_print", "JsBridge Login");
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.Login(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    // The proxy must answer with a non-null object, because its JSON text is what
                    // the script receives.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Login", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Logout() {
        // Unlike Login, this takes no argument and passes null as the parameter object to the
        // proxy.
        MainActivity.mProxy.Logout(null, new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject kv) {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "Logout", kv.toString());
            }
        });
    }

    public static void Pay(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.Pay(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Pay", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void PushIcon(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.PushIcon(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "PushIcon", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Share(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.Share(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "Share", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void OpenBBS(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.OpenBBS(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "OpenBBS", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void GetFriendsList(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.GetFriendsList(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "GetFriendsList", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void SendMessageToPlatform(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.SendMessageToPlatform(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "SendMessageToPlatform", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Takes no parameter; the reply of the proxy's LayaInit returns to the script under
     * "LayaInit".
     */
    public static void LayaInit() {
        Log.d("zalvaza_app_print", "LayaInit");
        MainActivity.mProxy.LayaInit(new ValueCallback<JSONObject>() {
            @Override
            public void onReceiveValue(JSONObject kv) {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "LayaInit", kv.toString());
            }
        });
    }

    /**
     * Banner and interstitial show/hide calls are posted to the UI thread. The other ad calls
     * below run on whichever thread invokes the bridge.
     */
    public static void ShowBanner() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.ShowBanner();
            }
        });
    }

    public static void HideBanner() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.HideBanner();
            }
        });
    }

    public static void PlayVideo(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.PlayVideo(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "PlayVideo", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void ShowInsertAd() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mProxy.ShowInsertAd();
            }
        });
    }

    /**
     * Runs on the caller's thread and sends no result back to the script. The same holds for the
     * native, promotion and preload calls that follow.
     */
    public static void ShowInsertVideoAd() {
        MainActivity.mProxy.ShowInsertVideoAd();
    }

    public static void ShowNative() {
        MainActivity.mProxy.ShowNative();
    }

    public static void CloseNative() {
        MainActivity.mProxy.CloseNative();
    }

    public static void ShowNativeIcon(String parm) {
        try {
            JSONObject json_param = new JSONObject(parm);
            MainActivity.mProxy.ShowNativeIcon(json_param, new ValueCallback<JSONObject>() {
                @Override
                public void onReceiveValue(JSONObject kv) {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "ShowNativeIcon", kv.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void ClickNative() {
        MainActivity.mProxy.ClickNative();
    }

    public static void ClickNativeIcon() {
        MainActivity.mProxy.ClickNativeIcon();
    }

    public static void ShowPromotionAd() {
        MainActivity.mProxy.ShowPromotionAd();
    }

    public static void HidePromotionAd() {
        MainActivity.mProxy.HidePromotionAd();
    }

    public static void PreloadAd() {
        MainActivity.mProxy.PreloadAd();
    }

    /**
     * Parsing runs on the UI thread and reads the fields in order, so a partial object keeps what
     * was read before the failure. For example, {"eventName":"level_up"} logs level_up with param
     * "", and unparsable text logs "unkown" with "".
     */
    public static void AFTrackEvent(final String json) {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String eventName = "unkown";
                String param = "";
                try {
                    JSONObject json_param = new JSONObject(json);
                    eventName = json_param.getString("eventName");
                    param = json_param.getString("param");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when parsing fails, so each call sends one AppsFlyer event.
                AFApplication.TrackEvent(eventName, param);
            }
        });
    }

    /**
     * Logs the name and forwards it to Firebase with no parameters. EventTrack below does the same
     * without the log line.
     */
    public static void TrackEvent(String event) {
        Log.d("zalvaza_app", "JS track:" + event);
        AFApplication.FireBaseTrackEvent(event);
    }

    /**
     * The UID lookup runs on the UI thread. The reply, an object holding the UID under "idfa",
     * returns to the script as GetIdfa.
     */
    public static void GetIdfa() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AFApplication.GetIdfa(new ValueCallback<JSONObject>() {
                    @Override
                    public void onReceiveValue(JSONObject result) {
                        Log.e("getIdfa", "onReceiveValue GetIdfa:" + result.toString());
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "GetIdfa", result.toString());
                    }
                });
            }
        });
    }

    public static void VibrateLong() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks up the vibrator service on each call and vibrates once for 400 ms.
                // VibrateShort differs only in its 15 ms duration.
                final Vibrator vibrator = (Vibrator) MainActivity.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(400);
            }
        });
    }


    public static void VibrateShort() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Vibrator vibrator = (Vibrator) MainActivity.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(15);
            }
        });
    }


    /**
     * Posted to the UI thread, this opens the general system settings screen through
     * MainActivity.JumpToSetting.
     */
    public static void JumpToSetting() {
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mainActivity.JumpToSetting();
            }
        });
    }

    public static void EventTrack(String event) {
        AFApplication.FireBaseTrackEvent(event);
    }
}

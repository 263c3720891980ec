// Stand-in for the LayaAir engine's Java-to-JS bridge: there is no JS here, so it logs each reply
// it would hand to JS.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.d("CallBackToJS", cls.getSimpleName() + "." + method + " " + value);
    }
}

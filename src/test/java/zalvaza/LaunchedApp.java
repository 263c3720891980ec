/*
 * Gives each test a freshly launched MainActivity, plus helpers that read the content view and the
 * messages logged under a tag.
 */
package zalvaza;

import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as a device would: AFApplication from the manifest, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity launch() {
        // setup takes the activity through create, start and resume; the controller is kept so
        // tests can pause, resume or destroy it later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    protected static List<String> logs(String tag) {
        // Returns messages only, in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(entry -> entry.msg).collect(Collectors.toList());
    }

    /** What the app handed back to JS, through ExportJavaFunction.CallBackToJS. */
    protected static List<String> replies() {
        return logs("CallBackToJS");
    }
}

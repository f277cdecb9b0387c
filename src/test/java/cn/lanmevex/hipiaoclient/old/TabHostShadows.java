/*
 * Robolectric shadows that step aside so the framework's own TabHost, TabSpec and
 * LocalActivityManager code runs for the older tab screens. They add two small answers that code
 * needs: no intent is an SDK sandbox activity, and an activity's parent falls back to the
 * framework's own mParent field. The TabHost and TabSpec shadows declare no @Implementation, so
 * every call reaches the real method. Group and Tabs extend ChildActivity so that ActivityGroup
 * and TabActivity keep the same parent lookup.
 */
package cn.lanmevex.hipiaoclient.old;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host side of the older screens: their TabActivity and ActivityGroups (the account and
 * city tabs) start child screens through the framework's TabHost and LocalActivityManager,
 * which Robolectric's own shadows only record; these let the framework's code run.
 */
final class TabHostShadows {

    /**
     * Never instantiated; the class only groups the nested shadows.
     */
    private TabHostShadows() {
    }

    /** The framework's own TabHost: shows the tab indicators and starts the screen of a tab. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** The framework's own TabSpec, so that its indicator and content reach the TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * LocalActivityManager launches a child screen through ActivityThread, which asks whether the
     * intent is an SDK sandbox activity; the app's screens never are, and Robolectric's package
     * manager can't answer.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Always false, so a child launch never takes the sandbox path and the package manager
            // is never consulted.
            return false;
        }
    }

    /** A child screen knows the group it runs in (ShadowActivity answers only what a test set). */
    @Implements(Activity.class)
    public static class ChildActivity extends ShadowActivity {
        /**
         * Robolectric fills this with the activity this shadow belongs to.
         */
        @RealObject
        private Activity child;

        @Implementation
        @Override
        protected Activity getParent() {
            // A parent set on the shadow wins. Otherwise the framework's mParent field is read,
            // which stays null for a top-level activity.
            Activity set = super.getParent();
            return set != null ? set : (Activity) ReflectionHelpers.getField(child, "mParent");
        }
    }

    /** The same for the groups themselves (a group's shadow must be a ChildActivity too). */
    @Implements(ActivityGroup.class)
    public static class Group extends ChildActivity {
    }

    /** The same for the tab screen. */
    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }
}

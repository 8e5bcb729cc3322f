// Stand-in for androidx.core:core-splashscreen. The real library needs its own resources, whose
// API 31 attributes Debian's aapt (API 29) cannot compile. This one keeps the splash as the
// activity's window background until its provider is removed.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {
    private final Activity activity;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        // Changes no theme, unlike AndroidX, which sets the activity's theme from
        // postSplashScreenTheme.
        return new SplashScreen(activity);
    }

    /**
     * The app's content is drawn at once, so the splash exits at once: the listener gets the
     * provider straight away.
     */
    public void setOnExitAnimationListener(OnExitAnimationListener listener) {
        listener.onSplashScreenExit(new SplashScreenViewProvider(activity));
    }

    public interface OnExitAnimationListener {
        void onSplashScreenExit(SplashScreenViewProvider provider);
    }

    public static final class SplashScreenViewProvider {
        private final Activity activity;

        SplashScreenViewProvider(Activity activity) {
            this.activity = activity;
        }

        /** Takes the splash away: the window's background is cleared. */
        public void remove() {
            // AndroidX removes the splash screen view instead.
            activity.getWindow().setBackgroundDrawable(null);
        }
    }
}

// Stand-in for the OneSignal push SDK, under the name and members the app calls (f.j.OneSignal).
package f.j;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void B0(Context context) {
    }

    public static void n1(String appId) {
    }
}

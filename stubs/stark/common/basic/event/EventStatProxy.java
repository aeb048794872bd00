/*
 * Stand-in for the maker's statistics and ads proxy (stark.common.basic.event): ad and statistics
 * services are not rebuilt, so this shows nothing and records nothing.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.View;

public class EventStatProxy {
    private static final EventStatProxy sInstance = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return sInstance;
    }

    /** Would show the page's ad or event view in the container; shows nothing here. */
    public void statEvent1(Activity activity, View container) {
    }
}

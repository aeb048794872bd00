/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.utils;

import android.content.Context;

public class DensityUtil {
    /** The screen width in px. */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in px. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

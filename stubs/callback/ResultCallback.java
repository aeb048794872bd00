/* Stand-in for the maker's API library callback (callback.ResultCallback), which no registry serves. */
package callback;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(boolean isSucceed, String msg, @Nullable Object bean);
}

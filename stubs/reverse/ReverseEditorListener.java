// Stand-in for the video editor library's reverse listener, which no registry serves:
// forwards EpEditor's callbacks to a ReverseCallback on the main thread.
package reverse;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import VideoHandle.OnEditorListener;

public class ReverseEditorListener implements OnEditorListener {
    private final ReverseCallback callback;
    private final String outPath;
    private final String tempPath;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int lastPercent = -1;

    /** task: the holder's reverse task; tempPath: a file to delete when done, or null for none. */
    public ReverseEditorListener(ReverseTaskImpl task, ReverseCallback callback, String outPath, String tempPath) {
        this.callback = callback;
        this.outPath = outPath;
        this.tempPath = tempPath;
    }

    private void done() {
        if (tempPath != null) new File(tempPath).delete();
    }

    @Override
    public void onSuccess() {
        done();
        main.post(() -> callback.onSuccess(outPath));
    }

    @Override
    public void onFailure() {
        done();
        main.post(() -> callback.onFailure("video reverse failed"));
    }

    @Override
    public void onProgress(float progress) {
        int percent = (int) (progress * 100);
        if (percent == lastPercent) return;
        lastPercent = percent;
        main.post(() -> callback.onProgress(percent));
    }
}

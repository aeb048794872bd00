// Stand-in for the video editor library (VideoHandle), which no registry serves: callbacks of an edit.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Progress from 0 to 1. */
    void onProgress(float progress);
}

// Stand-in for the video editor library's reverse task callback, which no registry serves.
package reverse;

public interface ReverseCallback {
    void onFailure(String msg);

    void onProgress(int percent);

    void onSuccess(String path);
}

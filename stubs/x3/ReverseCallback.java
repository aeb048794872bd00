// Stand-in for the video editor library's reverse task callback (obfuscated package x3), which no registry serves.
package x3;

public interface ReverseCallback {
    void onFailure(String msg);

    void onProgress(int percent);

    void onSuccess(String path);
}

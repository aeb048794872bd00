// Stand-in for the video editor library's holder of the reverse task (obfuscated package v3), which no registry serves.
package v3;

import y3.ReverseTaskImpl;

public class ReverseTaskHolder {
    public static ReverseTaskImpl reverseTask = new ReverseTaskImpl();
}

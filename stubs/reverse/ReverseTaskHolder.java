// Stand-in for the video editor library's holder of the reverse task, which no registry serves.
package reverse;


public class ReverseTaskHolder {
    public static ReverseTaskImpl reverseTask = new ReverseTaskImpl();
}

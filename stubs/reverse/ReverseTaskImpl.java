// Stand-in for the video editor library's reverse task, which no registry serves:
// the holder creates it and VideoUpendActivity hands it to the listener; no caller reads anything of it.
package reverse;

public class ReverseTaskImpl {
}

// Stand-in for the video editor library's reverse task (obfuscated package y3), which no registry serves:
// the holder creates it and VideoUpendActivity hands it to the listener; no caller reads anything of it.
package y3;

public class ReverseTaskImpl {
}

// Stand-in for the video editor library's reverse task (obfuscated package y3), which no registry serves:
// it only tracks whether a reversal is running.
package y3;

public class ReverseTaskImpl {
    private volatile boolean running;

    public boolean isRunning() { return running; }

    public void setRunning(boolean running) { this.running = running; }
}

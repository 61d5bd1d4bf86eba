import javax.microedition.lcdui.Screen;

/**
 * Builds the first screen while the splash is shown.
 */
public interface ScreenListener
{
    /**
     * Called on the splash's own thread; the screen it returns replaces the splash.
     */
    public Screen initApp();
}

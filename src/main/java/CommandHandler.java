import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Screen;

/**
 * Receives the commands of the menu screens.
 */
public interface CommandHandler
{
    /**
     * MenuForm and MenuList pass themselves as screen, whatever Displayable MIDP handed them.
     */
    public void commandAction(Command command, Screen screen);
}

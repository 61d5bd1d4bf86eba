/*
 * A List that routes every command to one CommandHandler, passing itself as the screen. For an
 * implicit list it installs its own select command, so choosing an entry reaches the handler as
 * that command. Entries can carry a per-entry font.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * A list whose commands, its select command included, reach a CommandHandler. The select command
 * of an implicit list is labelled "Select".
 */
public class MenuList extends List implements CommandListener
{
    /**
     * Package-visible so callers can compare against it or fire it directly; on an implicit list
     * it is what a selection sends.
     */
    final Command selectCommand = new Command("Select", Command.ITEM, 1);
    private CommandHandler listener;

    public MenuList(String title, int type)
    {
        this(title, type, null);
    }

    public MenuList(String title, int type, Font style)
    {
        super(title, type);
        // Only implicit lists get the select command; exclusive or multiple lists handle selection
        // without one.
        if (type == IMPLICIT) setSelectCommand(selectCommand);
        setCommandListener(this);
    }

    public int append(String text, Image image, Font style)
    {
        int index = append(text, image);
        setFont(index, style);
        return index;
    }

    public void addCommand(Command command, Font style)
    {
        addCommand(command);
    }

    public void setListener(CommandHandler listener)
    {
        this.listener = listener;
    }

    public void clear()
    {
        deleteAll();
    }

    public void release()
    {
        deleteAll();
    }

    /**
     * On an empty list no index exists, so nothing is selected; otherwise the first entry becomes
     * selected.
     */
    public void reset()
    {
        if (size() > 0) setSelectedIndex(0, true);
    }

    public void commandAction(Command c, Displayable d)
    {
        // Passes this rather than d, so the handler receives the MenuList as a Screen; with no
        // listener set the command is dropped.
        if (listener != null) listener.commandAction(c, this);
    }
}

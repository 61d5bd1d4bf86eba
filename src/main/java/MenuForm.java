import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * A form whose commands reach a CommandHandler; text lines take the given font.
 */
public class MenuForm extends Form implements CommandListener
{
    private CommandHandler listener;

    public MenuForm(String title)
    {
        this(title, null);
    }

    /**
     * The style is not applied to the form; text lines take theirs in append.
     */
    public MenuForm(String title, Font style)
    {
        super(title);
        setCommandListener(this);
    }

    public int append(String text, Font style)
    {
        StringItem line = new StringItem(null, text);
        line.setFont(style);
        // Without this, consecutive lines could share a row.
        line.setLayout(Item.LAYOUT_NEWLINE_AFTER);
        return append(line);
    }

    public int append(Image image, Font style)
    {
        // Images go in as they are; the style is not applied.
        return append(image);
    }

    public void setListener(CommandHandler listener)
    {
        this.listener = listener;
    }

    /**
     * A form keeps no selection of its own in MIDP, so there is nothing to set back.
     */
    public void reset()
    {
    }

    /**
     * The handler gets this form whatever d is; with no handler set, commands are dropped.
     */
    public void commandAction(Command c, Displayable d)
    {
        if (listener != null) listener.commandAction(c, this);
    }
}

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

/**
 * A URL field that offers its choices as item commands; choosing one puts it in the field, or
 * after the delimiter at its end when appendChoice is set. Without free text the field only takes
 * choices.
 */
public class SearchForm extends TextField implements ItemCommandListener
{
    private final boolean appendChoice;
    private final String delimiter;

    public SearchForm(String label, String text, int maxSize, int constraints, String[] choices,
            boolean allowFreeText, boolean appendChoice, String delimiter, Font style)
    {
        // Without free text UNEDITABLE is added, so only the choice commands change the field.
        super(label, text, maxSize, allowFreeText ? constraints : constraints | UNEDITABLE);
        this.appendChoice = appendChoice;
        this.delimiter = delimiter == null ? " " : delimiter;
        for (int i = 0; i < choices.length; i++)
        {
            // Each choice becomes an ITEM command; priority i + 1 ranks the first choice highest.
            addCommand(new Command(choices[i], Command.ITEM, i + 1));
        }
        setItemCommandListener(this);
    }

    public void commandAction(Command c, Item item)
    {
        // An empty field takes the label alone, so it never starts with the delimiter.
        if (appendChoice && size() > 0) setString(getString() + delimiter + c.getLabel());
        else setString(c.getLabel());
    }
}

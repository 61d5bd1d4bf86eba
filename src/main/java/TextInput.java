/*
 * A TextField built from a label, initial text, size limit and constraints.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextField;

public class TextInput extends TextField
{
    public TextInput(String label, String text, int maxSize, int constraints, Font style)
    {
        super(label, text, maxSize, constraints);
    }
}

/*
 * Holds wrapped text as two parallel vectors, one of line strings and one of pixel widths. Every
 * add, set and remove touches both, so index i always names the same line in each.
 */
import java.util.Vector;

/**
 * The lines of a wrapped text, each with its width in pixels.
 */
public class TextLines
{
    private final Vector lines = new Vector();
    private final Vector widths = new Vector();

    public void add(String line, int width)
    {
        lines.addElement(line);
        // Widths are boxed because a Vector holds only objects; widthAt unboxes them.
        widths.addElement(new Integer(width));
    }

    public int size()
    {
        return lines.size();
    }

    public String get(int index)
    {
        return (String) lines.elementAt(index);
    }

    public int widthAt(int index)
    {
        return ((Integer) widths.elementAt(index)).intValue();
    }

    public void set(int index, String line, int width)
    {
        lines.setElementAt(line, index);
        widths.setElementAt(new Integer(width), index);
    }

    public void remove(int index)
    {
        lines.removeElementAt(index);
        widths.removeElementAt(index);
    }

    /**
     * Returns only the text of the lines; the widths are not included.
     */
    public String[] toArray()
    {
        String[] array = new String[lines.size()];
        lines.copyInto(array);
        return array;
    }
}

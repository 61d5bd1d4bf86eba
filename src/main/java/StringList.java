import java.util.Vector;

/**
 * A growing list of strings.
 */
public class StringList
{
    private final Vector items = new Vector();

    public void add(String s)
    {
        items.addElement(s);
    }

    public int size()
    {
        return items.size();
    }

    /**
     * Copies the strings into the given array, which must be large enough, and returns it.
     */
    public Object[] toArray(Object[] array)
    {
        // copyInto throws when the array is too short; slots past size keep their values.
        items.copyInto(array);
        return array;
    }
}

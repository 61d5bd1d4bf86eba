import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A map from keys to values whose keys can be listed as an array.
 */
public class KeyedIndex
{
    /**
     * Hashtable refuses null keys and values: get, put and remove throw on them.
     */
    private final Hashtable table = new Hashtable();

    public Object get(Object key)
    {
        return table.get(key);
    }

    public void put(Object key, Object value)
    {
        table.put(key, value);
    }

    public void remove(Object key)
    {
        table.remove(key);
    }

    public Object[] keys()
    {
        // Sized before enumerating, so the table must not change while keys runs; the order
        // follows the Hashtable, not insertion.
        Object[] keys = new Object[table.size()];
        Enumeration e = table.keys();
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = e.nextElement();
        }
        return keys;
    }

    public int size()
    {
        return table.size();
    }
}

import java.util.Vector;

/**
 * Sorts click counts for the screens that list the most used entries first.
 */
public final class SortHelper
{
    private static final SortHelper instance = new SortHelper();

    public static SortHelper get()
    {
        return instance;
    }

    /**
     * @return the counts as Integers, sorted ascending
     */
    public Vector sortIndexes(String[] counts)
    {
        Vector sorted = new Vector();
        for (int i = 0; i < counts.length; i++)
        {
            // A count that is not a number throws NumberFormatException.
            Integer count = Integer.valueOf(counts[i]);
            int at = sorted.size();
            // Insertion sort: stepping back only past larger values keeps equal counts in input
            // order; "3", "1", "2" gives 1, 2, 3.
            while (at > 0 && ((Integer) sorted.elementAt(at - 1)).intValue() > count.intValue())
            {
                at--;
            }
            sorted.insertElementAt(count, at);
        }
        return sorted;
    }

    /**
     * @return for each sorted value, the index in counts that holds it, each index once
     */
    public Vector sortPairs(int[] counts, int[] sorted)
    {
        Vector indexes = new Vector();
        boolean[] used = new boolean[counts.length];
        for (int i = 0; i < sorted.length; i++)
        {
            for (int j = 0; j < counts.length; j++)
            {
                // used stops an index being taken twice: counts {5, 5} with sorted {5, 5} give 0
                // then 1.
                if (!used[j] && counts[j] == sorted[i])
                {
                    used[j] = true;
                    indexes.addElement(new Integer(j));
                    break;
                }
            }
        }
        return indexes;
    }
}

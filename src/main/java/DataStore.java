/**
 * Holds the program's record storage.
 */
public class DataStore
{
    /**
     * Created with the DataStore; the tests read saved records straight through this field.
     */
    public RecordStorage storage = new RecordStorage();
}

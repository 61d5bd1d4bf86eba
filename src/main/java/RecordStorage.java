/*
 * Stores objects as bytes made by Serializer in MIDP record stores and reads them back. With a
 * shared recordStore, each value sits in its own record, found through keyIndex (key to id) and
 * idIndex (id to key), and the key table is written to the record recordId. Without it, each name
 * gets its own record store whose first record holds the value. Record store errors reach callers
 * as IOException.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage
{
  private RecordStore recordStore = null;
  private final KeyedIndex keyIndex = null;
  private final KeyedIndex idIndex = null;

  private final int recordId; // the record holding the key index
  private boolean autoReopen;

  private String storeName;

  static StringList sharedList = new StringList();

  public RecordStorage()
  {
    recordId = -1;
  }

  /**
   * Get the record id stored for the given key.
   *
   * @return -1 if not found
   */
  public int getId(String name)
  {
    // Keys absent from keyIndex give -1, which every caller treats as "unknown".
    Integer i = (Integer) keyIndex.get(name);
    if (i != null) return i.intValue();
    return -1;
  }

  /**
   * Updates both maps, then rewrites the whole key table as a count followed by key and id pairs;
   * keys "a"→3 and "b"→5 give int 2, "a", 3, "b", 5.
   */
  private void writeIndex(int id, String key) throws IOException, RecordStoreException
  {
    Integer intId = new Integer(id);
    keyIndex.put(key, intId);
    idIndex.put(intId, key);

    String[] keys = null;
    Object[] kobjects = keyIndex.keys();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);
    dos.writeInt(keyIndex.size());

    for (int i = 0; i < kobjects.length; i++)
    {
      String k = (String) kobjects[i];
      Integer kid = (Integer) keyIndex.get(k);

      dos.writeUTF(k);
      dos.writeInt(kid);
    }

    byte[] data = bos.toByteArray();
    // Overwrites the table record in full, so each single change rewrites every entry.
    recordStore.setRecord(recordId, data, 0, data.length);

    dos.close();
    bos.close();
  }

  public void save(Object value, String name) throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(bos);
    // Bytes are built fully before saving; a null path means a plain save, which refuses a key
    // that is already used.
    Serializer.write(value, dos);
    byte[] bdata = bos.toByteArray();
    dos.close();
    bos.close();

    saveBytes(name, bdata);
  }

  private void saveBytes(String name, byte[] bdata) throws IOException
  {
    writeRecord(name, null, bdata);
  }

  /**
   * A null path stores under a new key; a non-null path moves the value of path to name. If path
   * is given but unknown, the outer test fails and nothing is written.
   */
  private void writeRecord(String name, String path, byte[] bdata) throws IOException
  {
    try
    {
      if (recordStore != null)
      {
        // Refreshes the store handle before any index or record access.
        reopen();

        boolean move = path != null;
        int pathId = move ? getId(path) : -1;
        Integer pathInt = new Integer(pathId);
        if (!move || pathId != -1)
        { // delete existing
          if (!move)
          { // check for existing
            if (getId(name) != -1) throw new IOException("key already used");
          }
          else if (pathId != -1)
          { // check for existing, if name is different
            // Moving a key onto itself is allowed; moving onto another key that exists is not.
            if (getId(name) != -1 && !name.equals(path))
            {
              throw new IOException("key already used");
            }
          }

          if (move)
          {
            // The old key is dropped first, so writeIndex leaves only the new name for this id.
            keyIndex.remove(path);
            idIndex.remove(pathInt);
          }

          if (move)
          { // overwrite path's record
            // The moved value keeps its record id while its key changes.
            recordStore.setRecord(pathId, bdata, 0, bdata.length);
            writeIndex(pathId, name);
          }
          else
          { // store in new record
            int recId = recordStore.addRecord(bdata, 0, bdata.length);
            writeIndex(recId, name);
          }
        }
      }
      else
      {
        RecordStore rsName = RecordStore.openRecordStore(name, true);
        try
        {
          int idName = -1;
          RecordEnumeration rec = rsName.enumerateRecords(null, null, false);
          // Only the first enumerated record is reused; when there is none, one is added.
          if (rec.hasNextElement()) idName = rec.nextRecordId();
          rec.destroy();
          if (idName == -1) rsName.addRecord(bdata, 0, bdata.length);
          else rsName.setRecord(idName, bdata, 0, bdata.length);
        }
        finally
        {
          rsName.closeRecordStore();
        }
      }
    }
    catch (RecordStoreException e)
    {
      // Only the message text of the record store error is kept.
      throw new IOException(e.toString());
    }
  }

  public Object load(String name) throws IOException
  {
    try
    {
      byte[] data = null;
      RecordStore rs = null;
      try
      {
        if (recordStore != null)
        {
          reopen();

          int idName = getId(name);
          if (idName == -1) throw new IOException(name + " is unknown");
          data = recordStore.getRecord(idName);
        }
        else
        {
          // With create set to false, a missing store raises RecordStoreException, reported as
          // IOException.
          rs = RecordStore.openRecordStore(name, false);
          RecordEnumeration enumeration = rs.enumerateRecords(null, null, false);
          data = enumeration.nextRecord();
          enumeration.destroy();
        }
      }
      catch (RecordStoreException e)
      {
        throw new IOException(e.toString());
      }
      finally
      {
        try
        {
          // Only a per-name store is closed here; the shared store stays open.
          if (rs != null) rs.closeRecordStore();
        }
        catch (RecordStoreNotOpenException re)
        {}
        catch (RecordStoreException e)
        {
          throw new IOException(e.toString());
        }
      }
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
      return Serializer.read(dis);
    }
    catch (Throwable t)
    {
      // Rethrows the original exception, checked ones included, without wrapping it.
      throw rethrow(t);
    }
  }

  private void reopen() throws IOException
  {
    // Reopens by storeName only when autoReopen is set and a store is already held.
    if (autoReopen)
    {
      if (recordStore != null)
      {
        try
        {
          recordStore = RecordStore.openRecordStore(storeName, true);
        }
        catch (Exception e)
        {
          throw new IOException(e.toString());
        }
      }
    }
  }

  /**
   * Test if the given name is available
   */
  public boolean exists(String name)
  {
    // Shared mode checks the key table; otherwise a name exists when a record store has that name.
    if (recordStore != null)
    {
      return getId(name) != -1;
    }

    String[] rms = RecordStore.listRecordStores();
    if (rms != null)
    {
      for (int i = 0; i < rms.length; i++)
      {
        if (name.equals(rms[i])) return true;
      }
    }
    return false;
  }

  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so any Throwable leaves unchanged; the return type lets callers
    // write throw rethrow(t).
    throw (T) thrown;
  }

}

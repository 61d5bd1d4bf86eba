import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Writes and reads what the program stores: Strings and Vectors of them, nested. Each value
 * starts with a tag byte; a Vector is followed by its size and its elements.
 */
public final class Serializer
{
    private static final byte STRING = 0, VECTOR = 1;

    public static void write(Object value, DataOutputStream out) throws IOException
    {
        if (value instanceof Vector)
        {
            Vector v = (Vector) value;
            out.writeByte(VECTOR);
            out.writeInt(v.size());
            for (int i = 0; i < v.size(); i++)
            {
                write(v.elementAt(i), out);
            }
        }
        else
        {
            out.writeByte(STRING);
            // Anything but a Vector is written as its toString and reads back as a String;
            // writeUTF throws once the encoding passes 65535 bytes.
            out.writeUTF(value.toString());
        }
    }

    public static Object read(DataInputStream in) throws IOException
    {
        byte tag = in.readByte();
        if (tag == STRING) return in.readUTF();
        if (tag != VECTOR) throw new IOException("unknown tag " + tag);
        // read mirrors write: the tag, then for a Vector its size and each element in turn.
        int size = in.readInt();
        Vector v = new Vector(size);
        for (int i = 0; i < size; i++)
        {
            v.addElement(read(in));
        }
        return v;
    }
}

/*
 * Turns Serializable objects into Base64 text and back with standard Java object streams, so they
 * can be stored as preference strings. Both directions log any failure, such as a non-serializable
 * object or corrupt text, and return null.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {

    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(stream);
            out.writeObject(object);
            // Base64.DEFAULT inserts line breaks in long output, which the matching decode
            // accepts.
            String string = new String(Base64.encode(stream.toByteArray(), Base64.DEFAULT));
            out.close();
            stream.close();
            return string;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static Object deserialize(String string) {
        try {
            // A null string throws inside the try and so also returns null.
            byte[] bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            ObjectInputStream in = new ObjectInputStream(stream);
            Object object = in.readObject();
            in.close();
            stream.close();
            return object;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }
}

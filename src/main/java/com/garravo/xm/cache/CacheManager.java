package com.garravo.xm.cache;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serialized objects in the app's private files, one file per cache name.
 */
public class CacheManager {

    /**
     * Writes the object to the private file named file; a failed write is only logged.
     */
    public static void saveObject(Context context, Serializable object, String file) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE));
            out.writeObject(object);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

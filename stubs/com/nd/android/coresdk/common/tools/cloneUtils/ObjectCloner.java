package com.nd.android.coresdk.common.tools.cloneUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Replacement for the IM core SDK's cloner: a deep copy through Java serialization. An object
 * that can't be serialized can't be cloned.
 */
public class ObjectCloner {
    public static Object cloneObject(Object object) throws CloneNotSupportedException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            CloneNotSupportedException failure = new CloneNotSupportedException(String.valueOf(e));
            failure.initCause(e);
            throw failure;
        }
    }
}

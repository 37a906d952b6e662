/*
 * Turns an object into Java serialization bytes and writes each byte as two lowercase hex digits,
 * so it can be kept as a preferences string. deserialize reverses this, reading two characters per
 * byte. Only text written by serialize is sure to come back as the same object.
 */
package com.talvator.akash.ttmm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable into a hex String that SharedPreferences can hold, and back.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        out.close();
        StringBuilder text = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // Writes the high nibble and then the low one, for example byte 0x1a gives "1a".
            // Masking with 0xf also gives 'f' and 'f' for the negative byte -1.
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }

    /**
     * Text that serialize did not write fails the stream header check with an IOException.
     */
    public static Object deserialize(String text) throws IOException, ClassNotFoundException {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Characters 2i and 2i+1 rebuild byte i, for example "1a" gives 1<<4 | 10 = 26. With
            // an odd length, the last character is never read.
            bytes[i] = (byte) (Character.digit(text.charAt(2 * i), 16) << 4 | Character.digit(text.charAt(2 * i + 1), 16));
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}

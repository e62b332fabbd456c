/*
 * Reads a packed table of 62 strings from a resource into a shared static array.
 */
package com.alvazo.evelknievel3d.resource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StringTableLoader {

    /**
     * The file holds two readUTF strings: every entry joined together, then 62 chars whose values
     * are the entry lengths, so lengths 3 and 5 give entries text[0,3) and text[3,8). The count is
     * checked before any entry is written, so a wrong count leaves the old table untouched, and
     * the stream is closed even when a read fails.
     */
    public static final void loadStrings(String path) throws IOException {
        InputStream input;
        if ((input = StringTableLoader.class.getResourceAsStream(path)) == null) {
            throw new IOException((new StringBuffer()).append(path).append(": File not found").toString());
        }

        DataInputStream data = new DataInputStream(input);

        String text, lengths;
        try {
            text = data.readUTF();
            lengths = data.readUTF();
        } finally {
            data.close();
        }

        int i;
        if ((i = lengths.length()) != 62) {
            throw new IOException((new StringBuffer()).append("Wrong string count: ").append(i).toString());
        }

        // each char of the second string is the length of one entry in the first
        int j = 0;
        for (int k = 0; k < 62; k++) {
            int l = lengths.charAt(k) & 0xffff;
            strings[k] = text.substring(j, j + l);
            j += l;
        }

    }

    public static String strings[] = new String[62];
}

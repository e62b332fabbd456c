package com.alvazo.evelknievel3d;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;

/**
 * Helper class for comparing leaderboard records by the rank stored
 * at the start of two {@code byte} arrays. This is done to support
 * leaderboard sorting.
 */
final class ScoreComparator implements RecordComparator {

    ScoreComparator(SaveStore saveStore){}

    /**
     * @see RecordComparator#compare(byte[], byte[])
     */
    public int compare(byte[] b0, byte[] b1) {
        try {
            // Reads only the leading int, which is the rank written first by saveEntries.
            int rank0 = new DataInputStream(new ByteArrayInputStream(b0)).readInt();
            int rank1 = new DataInputStream(new ByteArrayInputStream(b1)).readInt();
            // Entries with negative rank, i.e. unset entries, go last.
            if (rank0 < 0) {
                // An unused rank becomes the largest value, so it follows every used rank.
                rank0 = Integer.MAX_VALUE;
            }
            if (rank1 < 0) {
                rank1 = Integer.MAX_VALUE;
            }
            if (rank0 < rank1) {
                return RecordComparator.PRECEDES;
            } else if (rank0 > rank1) {
                return RecordComparator.FOLLOWS;
            }
            return RecordComparator.EQUIVALENT;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A record too short to hold an int counts as equal, which leaves its order unchanged.
        return RecordComparator.EQUIVALENT;
    }
}

/*
 * Holds the game's persisted state in one shared instance built by a static initializer: a
 * ten-entry leaderboard, music and level-select flags, and per-mode settings chosen by the mode
 * field. The constructor opens three MIDP record stores, and each gets a ready flag that guards
 * its later use, so a failed open leaves in-memory values working without persistence. Setters
 * write through at once. Options are saved by clearing their store and adding one record, and the
 * leaderboard as ten records that ScoreComparator sorts by rank when read back.
 */
package com.alvazo.evelknievel3d;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

import com.alvazo.StringUtil;

/**
 * This singleton keeps track of various settings and saved data like high score
 * and option states.
 */
public final class SaveStore {
    
    /** 
     * Game settings for one game mode.
     */
    static class Settings {
        public int levelIndex;
        public int lives;
        public int totalScore;
    }
    
    /**
     * currentSettings picks between these two: mode 1 selects alternateSettings, and any other
     * mode selects classicSettings.
     */
    Settings classicSettings = new Settings();
    Settings alternateSettings = new Settings();
    boolean musicEnabled;
    boolean levelSelectUnlocked;
    /**
     * Zero-based slot of the entry added by the last successful addScore; it stays -1 until one
     * succeeds.
     */
    int lastRank;
    int mode;
    
    public static class LeaderboardEntry {
        public int rank;
        public int score;
        public String date;
    }

    /**
     * The size must stay at ten, because saveEntries writes exactly ten records and loadEntries
     * fills slots in enumeration order.
     */
    LeaderboardEntry[] entries = new LeaderboardEntry[10];

    // Singleton related boilerplate
    static SaveStore instance;
    RecordStore leaderboardStore;
    RecordStore optionsStore;
    RecordStore debugStore;
    private boolean leaderboardReady;
    private boolean optionsReady;
    private boolean debugReady;
    
    static {
        // Created eagerly, so the record stores are opened the first time SaveStore is touched.
        instance = new SaveStore();
    }

    /**
     * Returns the singleton instance.
     */
    public static final SaveStore getInstance() {
        return instance;
    }
    
    
    SaveStore() {
        leaderboardReady = false;
        optionsReady = false;
        debugReady = false;

        // Opens run in sequence. If one throws, later stores stay closed with their ready flags
        // false, and loadAll and saveAll are skipped.
        try {
                mode = 0;
                lastRank = -1;

                // Initialize leaderboard entries first, so they are there even when an open fails.
                resetEntries(entries);

                // Initialize record stores.
                leaderboardStore = RecordStore.openRecordStore("LocalLeaderboard", true);
                leaderboardReady = true;

                optionsStore = RecordStore.openRecordStore("Options", true);
                optionsReady = true;
                
                debugStore = RecordStore.openRecordStore("Debug", true);
                debugReady = true;

                // Load stored data and write it back.
                loadAll();
                // Writing back leaves the options store holding one record (the defaults if it was
                // empty) and the leaderboard holding exactly ten records, since mode is still 0
                // here.
                saveAll();
        } catch (RecordStoreException e) {
                e.printStackTrace();
        }
    }

    /**
     * Add score to leaderboard.
     * 
     * @param score - score to add
     * @return index of added score entry, or -1 if no entry was added
     */
    public final int addScore(int score) {
        if (!leaderboardReady) {
            return -1;
        }

        // Calendar months are zero-based, hence the +1. HOUR is the 12-hour field (0–11), so a
        // score set at 14:07 is stamped with hour 02.
        Calendar now = Calendar.getInstance();
        String date = new StringBuffer()
            .append(StringUtil.zeroPad(now.get(Calendar.DAY_OF_MONTH), 2))
            .append("/")
            .append(StringUtil.zeroPad(now.get(Calendar.MONTH) + 1, 2))
            .append("/")
            .append(StringUtil.zeroPad(now.get(Calendar.YEAR), 2))
            .append(" ")
            .append(StringUtil.zeroPad(now.get(Calendar.HOUR), 2))
            .append(":")
            .append(StringUtil.zeroPad(now.get(Calendar.MINUTE), 2))
            .toString();
            
        // The first slot from the top whose score is lower, or that is still unset (rank < 0),
        // takes the score. Ties do not displace: with 500 and 300 stored, a new 300 lands at index
        // 2. A score that beats none of ten set entries returns -1 and leaves lastRank unchanged.
        for (int i = 0; i < entries.length; ++i) {
                if (entries[i].score < score || entries[i].rank < 0) {
                        shiftEntries(entries, i);
                        entries[i].rank = i + 1;
                        entries[i].date = date;
                        entries[i].score = score;
                        saveEntries();
                        lastRank = i;
                        return i;
                }
        }
        return -1;
    }
    
    private void shiftEntries(LeaderboardEntry[] entriesArray, int index) {
        // Moves entries down one slot, from the end back to index, dropping the last one. Set
        // ranks are renumbered to their new position (i + 1) and unset ranks stay negative. Slot
        // index keeps its old values until the caller overwrites them.
        for (int i = entriesArray.length - 1; i > index; --i) {
            entriesArray[i].rank = entriesArray[i-1].rank;
            if (entriesArray[i].rank >= 0) {
                entriesArray[i].rank = i + 1;
            }
            entriesArray[i].date = new String(entriesArray[i-1].date);
            entriesArray[i].score = entriesArray[i-1].score;
        }
    }

    final void closeStores() {
        // Only stores whose open succeeded are closed. A failure while closing one skips the
        // remaining closes and is ignored.
        try {		
                if (leaderboardReady) {
                        leaderboardStore.closeRecordStore();
                }
                if (optionsReady) {
                        optionsStore.closeRecordStore();
                }
                if (debugReady) {
                        debugStore.closeRecordStore();
                }
        } catch (RecordStoreException e) {

        }
    }
    
    public final int getLastRank() {
        return lastRank;
    }

    public final int getMode() {
        return mode;
    }

    /**
     * The mode is not persisted. It decides which Settings the level, lives and score accessors
     * use, and whether saveEntries writes anything.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setMusicEnabled(boolean value) {
        musicEnabled = value;
        saveOptions();
    }
    
    public final boolean isMusicEnabled() {
        return musicEnabled;
    }

    public final boolean isLevelSelectUnlocked() {
        return levelSelectUnlocked;
    }

    public final void setLevelSelectUnlocked(boolean value) {
        levelSelectUnlocked = value;
        saveOptions();
    }

    public final void setLevelIndex(int value) {
        currentSettings().levelIndex = value;
        saveOptions();
    }
    
    public final int getLevelIndex() {
    	return currentSettings().levelIndex;
    }
    
    public final void setLives(int value) {
        currentSettings().lives = value;
        // Negative lives are stored as 0.
        if (currentSettings().lives < 0) {
        	currentSettings().lives = 0;
        }
        saveOptions();
    }

    public final int getLives() {
        return currentSettings().lives;
    }

    public final void setTotalScore(int value) {
        currentSettings().totalScore = value;
        saveOptions();
    }

    public final int getTotalScore() {
    	return currentSettings().totalScore;
    }

    public final LeaderboardEntry[] getEntries() {
        // The live array itself is returned, so edits by the caller are what the next saveEntries
        // writes.
        return entries;
    }

    private void loadAll() {
        loadEntries();
        loadOptions();
    }

    private void saveAll() {
        saveEntries();
        saveOptions();
    }
    
    private void loadOptions() {
        if (!optionsReady) {
            return;
        }
        // Defaults used when the store has no record: 3 lives, music on, level select locked.
        classicSettings.lives = 3;
        classicSettings.levelIndex = 0;
        classicSettings.totalScore = 0;
        levelSelectUnlocked = false;
        musicEnabled = true;
        try {
            RecordEnumeration re = optionsStore.enumerateRecords(null, null, false);
            // Only the first record is read; saveOptions clears the store before adding its single
            // record.
            if (re.hasNextElement()) {
                    byte[] b = re.nextRecord();
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    DataInputStream dis = new DataInputStream(bais);
                    // The read order must match saveOptions: two booleans, then lives, level index
                    // and total score.
                    levelSelectUnlocked = dis.readBoolean();
                    musicEnabled = dis.readBoolean();
                    classicSettings.lives = dis.readInt();
                    classicSettings.levelIndex = dis.readInt();
                    classicSettings.totalScore = dis.readInt();
            }
            re.destroy();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    private void saveOptions() {
        if (!optionsReady) {
            return;
        }
        // Only classicSettings and the two flags are written, so alternate-mode settings live in
        // memory only and are not restored by loadOptions.
        clearStore(optionsStore);
        ByteArrayOutputStream baos;
        DataOutputStream dos;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeBoolean(levelSelectUnlocked);
            dos.writeBoolean(musicEnabled);
            dos.writeInt(classicSettings.lives);
            dos.writeInt(classicSettings.levelIndex);
            dos.writeInt(classicSettings.totalScore);
            byte[] b = baos.toByteArray();
            optionsStore.addRecord(b, 0, b.length);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    private void loadEntries() {
        if (!leaderboardReady) {
            return;
        }
        // Resetting first means that with fewer than ten stored records, the remaining slots stay
        // unset.
        resetEntries(entries);
        try {
        	// ScoreComparator orders records by their leading rank and puts unset ranks last, so
        	// set entries fill the lowest slots in rank order.
        	RecordEnumeration re = leaderboardStore.enumerateRecords(
        			null, new ScoreComparator(this), false);
        	int i = 0;
        	while (re.hasNextElement()) {
        		byte[] b = re.nextRecord();
        		ByteArrayInputStream bais = new ByteArrayInputStream(b);
        		DataInputStream dis = new DataInputStream(bais);
        		LeaderboardEntry entry = new LeaderboardEntry();
        		entry.rank = dis.readInt();
        		entry.date = dis.readUTF();
        		entry.score = dis.readInt();
        		// This assumes at most ten records, which saveEntries ensures by clearing the
        		// store before writing ten.
        		entries[i++] = entry;
        	}
        	re.destroy();
        } catch (RecordStoreException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
    
    private void saveEntries() {
        // The leaderboard is not saved in mode 1.
        if (!leaderboardReady || getMode() == 1) {
            return;
        }
        clearStore(leaderboardStore);
        DataOutputStream dos;
        ByteArrayOutputStream baos;
        byte[] b;
        try {
            // Each entry is written as its own record with rank first, because ScoreComparator
            // sorts on the leading int.
            for (int i = 0; i < 10; ++i) {
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                dos.writeInt(entries[i].rank);
                dos.writeUTF(entries[i].date);
                dos.writeInt(entries[i].score);
                b = baos.toByteArray();
                leaderboardStore.addRecord(b, 0, b.length);
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearStore(RecordStore store) {
    	try {
    		RecordEnumeration re = store.enumerateRecords(null, null, false);
    		while (re.hasNextElement()) {
    			store.deleteRecord(re.nextRecordId());
    		}
    		re.destroy();
    	} catch (RecordStoreNotOpenException e) {
    		e.printStackTrace();
    	} catch (InvalidRecordIDException e) {
    		e.printStackTrace();
    	} catch (RecordStoreException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * An unset entry has rank -1, score 0 and a date of ten dashes. addScore treats it as a free
     * slot, and ScoreComparator sorts it last.
     */
    private void resetEntries(LeaderboardEntry[] entriesArray) {
        for (int i = 0; i < entriesArray.length; ++i) {
            entriesArray[i] = new LeaderboardEntry();
            entriesArray[i].rank = -1;
            entriesArray[i].date = new String();
            for (int k = 0; k < 10; ++k) {
                entriesArray[i].date = entriesArray[i].date.concat("-");
            }
            entriesArray[i].score = 0;
        }
    }
    
    // Returns the current game settings, i.e. the settings
    // for the current game mode.
    private Settings currentSettings() {
    	if (getMode() == 1) {
    		return alternateSettings;
    	} else {
    		return classicSettings;
    	}
    }
}

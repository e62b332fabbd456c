/*
 * Holds fixed per-level settings, filled once when the class is first initialized, because the
 * static instance field runs the private constructor at that point. Each tunable is pulled from
 * the GameScreen singleton by a string key. Time limits and main event bonuses come through
 * getLevelLimit as ints, while jump, wheelie and crash values come through getBonusValue and are
 * stored as floats. Values are read only at that moment and never refreshed, so GameScreen must
 * already answer these lookups before LevelTable is first touched. The getters then read straight
 * from the array by level index.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.evelknievel3d.GameScreen;

/**
 * Per-level tuning table with ten entries, indices 0 to 9, read through one shared instance.
 * Entries come in pairs: even indices have isMainEvent false and odd indices true. Each entry's
 * nameTextId and loadingTextId are consecutive, running from 34 and 35 at index 0 up to 52 and 53
 * at index 9. Every getter indexes the array directly, so an index outside 0 to 9 throws
 * ArrayIndexOutOfBoundsException.
 */
public final class LevelTable {

    /**
     * Created during class initialization, so the constructor and all its GameScreen lookups run
     * on the first use of LevelTable, on whichever thread triggers it.
     */
    private static final LevelTable instance = new LevelTable();

    /**
     * One row of settings; each anonymous subclass in the constructor sets its fields once in an
     * instance initializer, and they are only read afterwards.
     */
    private static class LevelConfig {

        /**
         * Returned unchanged by isMainEvent; nothing else in this class reads it, so
         * getMainEventBonus answers for any row whatever this flag holds.
         */
        public boolean isMainEvent;

        /**
         * Handed back as stored by getNameTextId and getLoadingTextId; this class does no lookup
         * on them itself.
         */
        public int nameTextId, loadingTextId;
        /**
         * Read through getBonusValue from keys ending in _jump_bonus, _crash_penalty and
         * _wheelie_bonus; for index 0 the jump key is Level1_1_jump_bonus.
         */
        public float jumpBonus, crashPenalty, wheelieBonus;
        /**
         * Read through getLevelLimit from a key ending in _time_limit, for example
         * Level3_2_time_limit at index 5.
         */
        public int timeLimit;
        /**
         * These three are ints read through getLevelLimit, not getBonusValue, and
         * getMainEventBonus picks among them by the number of falls.
         */
        public int mainEventBonusAfter0Falls;
        public int mainEventBonusAfter1Falls;
        public int mainEventBonusAfter2Falls;

    }

    /**
     * Static but assigned in the private constructor; because only the single instance runs that
     * constructor, it is set once and holds exactly ten rows.
     */
    private static LevelConfig[] levels;

    private LevelTable() {
        GameScreen.getInstance().getBonusValue("Level" + "1_1" + "_jump_bonus");
        // Array position is the level index the getters use. Keys are built as Level plus a
        // stage_part segment plus a suffix. Index i uses stage i / 2 + 1 and part i % 2 + 1, so
        // index 6 reads 4_1 and index 7 reads 4_2.
        levels = new LevelConfig[] {
                new LevelConfig() {
                    {
                        // Index 0 uses segment 1_1, so its keys include Level1_1_time_limit and
                        // Level1_1_crash_penalty; like every part 1 row it is not a main event.
                        isMainEvent = false;
                        nameTextId = 34;
                        loadingTextId = 35;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "1_1" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "1_1" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "1_1" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "1_1" + "_crash_penalty");
                        // The three falls keys differ only in the digit before _falls: here
                        // Level1_1_main_event_bonus_after_0_falls, then after_1 and after_2.
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_1" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_1" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_1" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 1 uses segment 1_2 and is the first row marked as a main event;
                        // getNextIndex(0) lands here.
                        isMainEvent = true;
                        nameTextId = 36;
                        loadingTextId = 37;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "1_2" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "1_2" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "1_2" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "1_2" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_2" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_2" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "1_2" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 2 opens stage 2 with segment 2_1; getNextIndex(1) moves here.
                        isMainEvent = false;
                        nameTextId = 38;
                        loadingTextId = 39;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "2_1" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "2_1" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "2_1" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "2_1" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_1" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_1" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_1" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        isMainEvent = true;
                        // nameTextId equals 34 plus twice the index, 34 + 2 * 3 = 40 here, with
                        // loadingTextId one higher; every row follows this.
                        nameTextId = 40;
                        loadingTextId = 41;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "2_2" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "2_2" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "2_2" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "2_2" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_2" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_2" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "2_2" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 4 uses segment 3_1, so its wheelie value comes from the key
                        // Level3_1_wheelie_bonus.
                        isMainEvent = false;
                        nameTextId = 42;
                        loadingTextId = 43;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "3_1" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "3_1" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "3_1" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "3_1" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_1" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_1" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_1" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 5 uses segment 3_2; its time limit key is Level3_2_time_limit.
                        isMainEvent = true;
                        nameTextId = 44;
                        loadingTextId = 45;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "3_2" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "3_2" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "3_2" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "3_2" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_2" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_2" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "3_2" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 6 uses segment 4_1; its bonus for two or more falls comes from
                        // Level4_1_main_event_bonus_after_2_falls.
                        isMainEvent = false;
                        nameTextId = 46;
                        loadingTextId = 47;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "4_1" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "4_1" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "4_1" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "4_1" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_1" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_1" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_1" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 7 uses segment 4_2 and closes stage 4.
                        isMainEvent = true;
                        nameTextId = 48;
                        loadingTextId = 49;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "4_2" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "4_2" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "4_2" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "4_2" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_2" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_2" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "4_2" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 8 uses segment 5_1 and opens the last stage.
                        isMainEvent = false;
                        nameTextId = 50;
                        loadingTextId = 51;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "5_1" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "5_1" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "5_1" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "5_1" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_1" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_1" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_1" + "_main_event_bonus_after_2_falls");
                    }
                },
                new LevelConfig() {
                    {
                        // Index 9 is the last row and uses segment 5_2; getNextIndex(9) wraps back
                        // to index 0.
                        isMainEvent = true;
                        nameTextId = 52;
                        loadingTextId = 53;
                        timeLimit = GameScreen.getInstance().getLevelLimit("Level" + "5_2" + "_time_limit");
                        jumpBonus = GameScreen.getInstance().getBonusValue("Level" + "5_2" + "_jump_bonus");
                        wheelieBonus = GameScreen.getInstance().getBonusValue("Level" + "5_2" + "_wheelie_bonus");
                        crashPenalty = GameScreen.getInstance().getBonusValue("Level" + "5_2" + "_crash_penalty");
                        mainEventBonusAfter0Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_2" + "_main_event_bonus_after_0_falls");
                        mainEventBonusAfter1Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_2" + "_main_event_bonus_after_1_falls");
                        mainEventBonusAfter2Falls = GameScreen.getInstance().getLevelLimit("Level"
                                + "5_2" + "_main_event_bonus_after_2_falls");
                    }
                }
        };

    }

    public static final LevelTable getInstance() {
        return instance;
    }

    /**
     * Returns the stored ID; index 9 gives 52.
     */
    public final int getNameTextId(int index) {
        return levels[index].nameTextId;
    }

    /**
     * Returns the stored ID, one above the name ID; index 9 gives 53.
     */
    public final int getLoadingTextId(int index) {
        return levels[index].loadingTextId;
    }

    /**
     * Value captured from getLevelLimit at construction; later changes inside GameScreen are not
     * seen here.
     */
    public final int getTimeLimit(int index) {
        return levels[index].timeLimit;
    }

    /**
     * Float captured at construction from this row's key ending in _jump_bonus.
     */
    public final float getJumpBonus(int index) {
        return levels[index].jumpBonus;
    }

    /**
     * Float captured at construction from this row's key ending in _crash_penalty.
     */
    public final float getCrashPenalty(int index) {
        return levels[index].crashPenalty;
    }

    /**
     * Float captured at construction from this row's key ending in _wheelie_bonus.
     */
    public final float getWheelieBonus(int index) {
        return levels[index].wheelieBonus;
    }

    /**
     * Falls 0 and 1 pick their own fields. Any other value, including 3 or a negative count, takes
     * the after-2-falls field, so falls = 5 on index 1 returns the value read for
     * Level1_2_main_event_bonus_after_2_falls. The row is used whether or not it is marked as a
     * main event.
     */
    public final int getMainEventBonus(int index, int falls) {
        switch (falls) {
            case 0:
                return levels[index].mainEventBonusAfter0Falls;
            case 1:
                return levels[index].mainEventBonusAfter1Falls;
            default:
                return levels[index].mainEventBonusAfter2Falls;
        }
    }

    /**
     * Returns the stored flag: true on odd indices and false on even ones.
     */
    public final boolean isMainEvent(int index) {
        return levels[index].isMainEvent;
    }

    /**
     * Wraps at the last row: 9 or any larger index gives 0, and otherwise the result is index + 1,
     * so 3 gives 4 and -1 gives 0. Indices below -1 are passed on unchanged plus one, so -5 gives
     * -4, which the getters then reject with an exception.
     */
    public final int getNextIndex(int index) {
        return index >= levels.length - 1 ? 0 : index + 1;
    }

}

package com.alvazo.evelknievel3d.ui;

/**
 * What lays its screens out again when the canvas changes size.
 */
interface ScreenHost {
    void relayout();
}

/*
 * Maps integer image ids to resource paths in a 47-slot table and loads each image on its first
 * request. The constructor fills in the default paths and then swaps in localized files: four
 * slots when the China region or test mode is on, and the back and select buttons for German,
 * Spanish, French, Italian or Japanese. getImage creates and caches one image per slot. release
 * drops a cached image so the next getImage reads it again.
 */
package com.alvazo.evelknievel3d.resource;

import com.alvazo.resource.ImageResource;
import com.alvazo.resource.ResourceManager;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageResources extends ImageResource {

    /**
     * Slots without a path stay null; ids are array indices, so every id must be below 47.
     */
    public ImageResources() {
        paths = new String[47];
        imgs = new Image[47];
        paths[1] = "/com/alvazo/content/image/ui/star.png";
        paths[7] = "/com/alvazo/content/image/ui/shining_star.png";
        paths[10] = "/com/alvazo/content/image/ui/lifes.png";
        paths[13] = "/com/alvazo/content/image/ui/speed_main.png";
        paths[14] = "/com/alvazo/content/image/ui/bott_starline.png";
        paths[15] = "/com/alvazo/content/image/ui/bott_line.png";
        paths[16] = "/com/alvazo/content/image/ui/speed_meter.png";
        paths[17] = "/com/alvazo/content/image/ui/speed_corner.png";
        paths[18] = "/com/alvazo/content/image/ui/top_starline.png";
        paths[19] = "/com/alvazo/content/image/ui/top_line.png";
        paths[20] = "/com/alvazo/content/image/ui/clock_main.png";
        paths[21] = "/com/alvazo/content/image/ui/score_meter_line.png";
        paths[22] = "/com/alvazo/content/image/ui/clock_corner.png";
        paths[23] = "/com/alvazo/content/image/ui/speed_numb_11x16.png";
        paths[24] = "/com/alvazo/content/image/ui/clock_numb_10x12.png";
        paths[25] = "/com/alvazo/content/image/ui/lifes_numb_12x10.png";
        paths[26] = "/com/alvazo/content/image/ui/score_meter.png";
        paths[27] = "/com/alvazo/content/image/ui/bgr.png";
        paths[28] = "/com/alvazo/content/image/ui/dark_line.png";
        paths[29] = "/com/alvazo/content/image/ui/pan_start.png";
        paths[30] = "/com/alvazo/content/image/ui/pan_end.png";
        paths[31] = "/com/alvazo/content/image/ui/pan_tile.png";
        paths[36] = "/com/alvazo/content/image/ui/pause_pan.png";
        paths[37] = "/com/alvazo/content/image/ui/pause_star.png";
        paths[38] = "/com/alvazo/content/image/ui/load_bar.png";
        paths[39] = "/com/alvazo/content/image/ui/load_bar2.png";
        paths[35] = "/com/alvazo/content/image/ui/textzone.png";
        paths[34] = "/com/alvazo/content/image/ui/titlescreen.png";
        paths[40] = "/com/alvazo/content/image/ui/level_num.png";
        paths[41] = "/com/alvazo/content/image/ui/butt_back.png";
        paths[42] = "/com/alvazo/content/image/ui/butt_select.png";
        paths[43] = "/com/alvazo/content/image/ui/starline.png";
        paths[44] = "/com/alvazo/content/image/ui/header.png";
        paths[45] = "/com/alvazo/content/image/siemens.png";
        paths[46] = "/com/alvazo/content/image/gwe_alvazo.png";
        // Test mode takes the same Chinese replacements as the China region.
        boolean asianRegion = ResourceManager.isChinaRegion() || ResourceManager.isTestMode();
        if (asianRegion) {
            paths[14] = "/com/alvazo/content/locale/ch/image/ui/bott_starline.png";
            paths[22] = "/com/alvazo/content/locale/ch/image/ui/clock_corner.png";
            paths[17] = "/com/alvazo/content/locale/ch/image/ui/speed_corner.png";
            paths[16] = "/com/alvazo/content/locale/ch/image/ui/speed_meter.png";
        }
        // The language checks run in order and each one overwrites slots 41 and 42, so if several
        // flags were true the last match, Japanese, would win.
        if (ResourceManager.isGerman()) {
            paths[41] = "/com/alvazo/content/locale/de/image/ui/butt_back.png";
            paths[42] = "/com/alvazo/content/locale/de/image/ui/butt_select.png";
        }
        if (ResourceManager.isSpanish()) {
            paths[41] = "/com/alvazo/content/locale/es/image/ui/butt_back.png";
            paths[42] = "/com/alvazo/content/locale/es/image/ui/butt_select.png";
        }
        if (ResourceManager.isFrench()) {
            paths[41] = "/com/alvazo/content/locale/fr/image/ui/butt_back.png";
            paths[42] = "/com/alvazo/content/locale/fr/image/ui/butt_select.png";
        }
        if (ResourceManager.isItalian()) {
            paths[41] = "/com/alvazo/content/locale/it/image/ui/butt_back.png";
            paths[42] = "/com/alvazo/content/locale/it/image/ui/butt_select.png";
        }
        if (ResourceManager.isJapanese()) {
            paths[41] = "/com/alvazo/content/locale/jp/image/ui/butt_back.png";
            paths[42] = "/com/alvazo/content/locale/jp/image/ui/butt_select.png";
        }
    }

    /**
     * Only the cached image is dropped; the path stays, so the image can be loaded again.
     */
    public final void release(int i) {
        imgs[i] = null;
    }

    /**
     * Returns the cached image or loads it from its path. On an IOException the stack trace is
     * printed, null is returned and the slot stays empty, so the next call tries again; no other
     * exception is caught.
     */
    public final Image getImage(int i) {
        try {
            if (imgs[i] == null) {
                imgs[i] = Image.createImage(paths[i]);
            }
            return imgs[i];
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return null;
    }

    /**
     * Resource paths indexed by image id.
     */
    private String paths[];
    /**
     * Loaded images, parallel to paths; null means not loaded yet.
     */
    private Image imgs[];
}

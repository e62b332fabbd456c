/*
 * LabelButton built with the fixed arguments 20, 21, 28 and 0.5.
 */
package com.alvazo.evelknievel3d.ui;

final class StatusBarButton extends LabelButton {

    StatusBarButton() {
        super(20, 21, 28, 0.5F);
    }
}

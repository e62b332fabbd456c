/*
 * Draws a vertical heat gauge: the fill height follows heat out of 150, and the colour shows how
 * far heat lies from a target range. paintBar draws only after activate, and setRange and
 * setBounds must have been called before it is used while active.
 */
package com.alvazo.evelknievel3d.ui;

import com.alvazo.GraphicsUtil;
import com.alvazo.evelknievel3d.GameScreen;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Vector3;
import com.alvazo.ui.Rect;

import javax.microedition.lcdui.Graphics;

final class HeatBar
{

    HeatBar()
    {
    }

    public final void setRange(float begin, float end)
    {
        rangeStart = begin;
        rangeEnd = end;
    }

    final void setBounds(Rect bounds)
    {
        this.bounds = bounds;
    }

    final void activate()
    {
        active = true;
    }

    final void deactivate()
    {
        active = false;
    }

    final boolean isActive()
    {
        return active;
    }

    final void paintBar(float heat)
    {
        if(!active)
            return;
        Graphics g = GameScreen.getInstance().getGraphics();
        float maxHeat = 150F;
        Vector3 tooHot = new Vector3(1.0F, 0.0F, 0.0F);
        Vector3 perfect = new Vector3(0.0F, 1.0F, 0.0F);
        Vector3 tooCold = new Vector3(1.0F, 1.0F, 0.0F);
        Vector3 color = new Vector3();
        // The range becomes a midpoint and a half-width. dist is how far heat lies outside the
        // range, and 5 units outside gives full warning colour. For example, with range 60..80 the
        // centre is 70 and the tolerance 10. Heat 88 gives 8/5 = 1.6, clamped to 1, which is pure
        // red; heat 72 gives a negative value, clamped to 0, which is pure green.
        float center = 0.5F * (rangeEnd + rangeStart);
        float tolerance = 0.5F * (rangeEnd - rangeStart);
        float dist = Math.abs(center - heat) - tolerance;
        dist = MathUtils.clamp(0.0F, 1.0F, dist / 5F);
        // Green fades as dist rises, blending toward red above the centre or yellow below it. For
        // example, dist 0.5 above the centre gives (0.5, 0.5, 0).
        color = Vector3.scaled(perfect, 1.0F - dist);
        if(heat > center)
            color.add(Vector3.scaled(tooHot, dist));
        else
            color.add(Vector3.scaled(tooCold, dist));
        float heatScale = MathUtils.clamp(0.0F, 1.0F, heat / maxHeat);
        // The fill grows up from the bottom. Heat 75 with a height of 100 gives a scale of 0.5, so the top
        // 50 pixels stay empty.
        float thermometer = bounds.height * (1.0F - heatScale);
        g.setColor((int)(color.x * 255F), (int)(color.y * 255F), (int)(color.z * 255F));
        GraphicsUtil.fillArea(g, bounds.left, bounds.top + (int)thermometer, bounds.width, bounds.height - (int)thermometer);
    }

    private boolean active;
    private Rect bounds;
    private float rangeStart;
    private float rangeEnd;
}

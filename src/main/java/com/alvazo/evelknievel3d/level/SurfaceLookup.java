/*
 * Answers ground queries for a LevelScene by finding the section whose collisions contain a point
 * and passing a raycast or sweep to that section's ColliderGroup. When no section contains the
 * point, every query reports no hit.
 */
package com.alvazo.evelknievel3d.level;

import com.alvazo.physics.HitResult;
import com.alvazo.physics.RaycastHit;
import com.alvazo.math.Vector3;

public final class SurfaceLookup {

    LevelScene level;

    public SurfaceLookup(LevelScene level) {
        this.level = level;
    }

    public final boolean intersects(Vector3 point, RaycastHit hit) {
        boolean result = false;
        ColliderGroup collider;
        if ((collider = findSurface(point)) != null && collider.raycast(point, hit))
            result = true;
        return result;
    }

    /**
     * Falls back to (0,0,1) when no section holds the point or the raycast misses.
     */
    public final Vector3 normalAt(Vector3 point) {
        RaycastHit hit = new RaycastHit();
        if (intersects(point, hit))
            return hit.normal;
        return new Vector3(0, 0, 1);
    }

    /**
     * Only the section containing start is swept, whichever section end lies in.
     */
    public final boolean collides(Vector3 start, Vector3 end, HitResult hit) {


        boolean result = false;
        ColliderGroup collider;

        if ((collider = findSurface(start)) != null && collider.sweep(start, end, hit))
            result = true;

        return result;
    }

    final ColliderGroup findSurface(Vector3 pos) {

        Section section;

        if ((section = level.findElement(pos)) == null)
            return null;

        return section.getCollisions();
    }

}

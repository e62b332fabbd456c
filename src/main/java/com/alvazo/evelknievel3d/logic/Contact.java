/*
 * Holds one wheel's ground contact: its point, point velocity, surface normal and height.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.math.Vector3;

final class Contact {
   public Vector3 point;
   public Vector3 velocity;
   public Vector3 normal;
   public float height;

   Contact(Stuntbike owner) {
   }
}

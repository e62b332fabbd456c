package com.alvazo.physics;

import com.alvazo.math.Vector3;

/**
 * The road through a corner tile. In the tile's own frame the road comes in along x = 0 from the
 * -y edge, bends round a quarter circle of the given radius about (radius, -radius), and leaves
 * along y = 0 through the +x edge. Like BandShape, raycast gives the road under a point on it and
 * sweep gives the road edge that a move heads for, with the normal pointing back onto the road.
 */
public final class RampCollider extends Shape {

  float size, width, radius;
  BandShape band;

  public RampCollider(float size, float width, float radius, float depth) {
    this.size = size;
    this.width = width;
    this.radius = radius;
    band = new BandShape(width, size, depth);
  }

  public final boolean raycast(Vector3 nc, Vector3 pc, int quadrant, RaycastHit result) {
    if (!Shape.overlapsBox(nc, pc, quadrant, size, size)) {
      return false;
    }
    Vector3 local = SymmetryUtil.rotateQuadrant(Vector3.subtract(nc, pc), quadrant);
    if (Math.abs(acrossRoad(local)) > width / 2) {
      return false;
    }
    result.distance = pc.z;
    result.normal = new Vector3(0, 0, 1);
    result.faceIndex = 0;
    return true;
  }

  public final boolean sweep(Vector3 nc, Vector3 pc, Vector3 of, int q, HitResult result) {
    nc = SymmetryUtil.relativeTransform(nc, of, q);
    pc = SymmetryUtil.relativeTransform(pc, of, q);
    boolean hit;
    if (nc.y <= -radius && nc.x <= radius) {
      hit = band.sweepFaces(nc, pc, result);
    } else if (nc.x >= radius && nc.y >= -radius) {
      // The leg along y = 0 is the other leg turned a quarter.
      hit = band.sweepFaces(SymmetryUtil.rotateQuadrant(nc, 1), SymmetryUtil.rotateQuadrant(pc, 1), result);
      if (hit) {
        result.point = SymmetryUtil.rotateQuadrantInverse(result.point, 1);
        result.normal = SymmetryUtil.rotateQuadrantInverse(result.normal, 1);
      }
    } else {
      hit = sweepBend(nc, pc, result);
    }
    if (!hit) {
      return false;
    }
    result.point = SymmetryUtil.relativeTransformInverse(result.point, of, q);
    result.normal = SymmetryUtil.rotateQuadrantInverse(result.normal, q);
    return true;
  }

  /**
   * How far the local point lies across the road from its middle line; beyond the tile corner
   * the answer is the tile size, off the road.
   */
  final float acrossRoad(Vector3 local) {
    if (local.y <= -radius && local.x <= radius) {
      return local.x;
    }
    if (local.x >= radius && local.y >= -radius) {
      return local.y;
    }
    if (local.x <= radius && local.y >= -radius) {
      return (float) Math.sqrt((local.x - radius) * (local.x - radius) + (local.y + radius) * (local.y + radius)) - radius;
    }
    return size;
  }

  /**
   * The bend's edges are circles about the bend centre, width / 2 either side of the radius. A
   * start already past an edge gives the edge point beside it; otherwise a move that goes outward
   * may reach the outer edge, and one that goes inward the inner edge.
   */
  final boolean sweepBend(Vector3 nc, Vector3 pc, HitResult result) {
    Vector3 center = new Vector3(radius, -radius, 0);
    Vector3 from = new Vector3(nc.x - center.x, nc.y - center.y, 0);
    Vector3 to = new Vector3(pc.x - center.x, pc.y - center.y, 0);
    float inner = radius - width / 2;
    float outer = radius + width / 2;
    float dn = from.length();
    float dp = to.length();
    float t;
    float edge;
    if (dn > outer || dn < inner) {
      edge = dn > outer ? outer : inner;
      t = 0;
      from.scaleInPlace(edge / dn);
    } else if (dp != dn) {
      edge = dp > dn ? outer : inner;
      Vector3 d = Vector3.subtract(to, from);
      float a = Vector3.dot(d, d);
      float b = 2 * Vector3.dot(from, d);
      float c = Vector3.dot(from, from) - edge * edge;
      float disc = b * b - 4 * a * c;
      if (disc < 0) {
        return false;
      }
      t = (-b + (dp > dn ? 1 : -1) * (float) Math.sqrt(disc)) / (2 * a);
      if (t < 0 || t > 1) {
        return false;
      }
      from.addInPlace(Vector3.scale(d, t));
    } else {
      return false;
    }
    result.point = Vector3.add(center, from);
    result.point.z = nc.z + t * (pc.z - nc.z);
    result.normal = Vector3.scale(from, (edge == outer ? -1 : 1) / edge);
    return true;
  }
}

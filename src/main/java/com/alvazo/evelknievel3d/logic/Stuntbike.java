/*
 * Simulates a motorbike as one rigid body resting on two wheel contacts, advanced one step at a
 * time by update. The input methods only set flags and rotation rates. Each update turns them into
 * steering, lean and wheel frames, then probes the level surface for fatal hits and pushes the
 * body out of penetration. It then sums brake, drive and wheel forces at each contact point, steps
 * the body and re-levels it. The WheelSet frames and Contact records are shared scratch state that
 * each step rebuilds from the body pose and the SurfaceLookup. LevelManager events reach onObject
 * after attach, and they choose the state that spawn restores.
 */
package com.alvazo.evelknievel3d.logic;

import com.alvazo.physics.HitResult;
import com.alvazo.physics.RaycastHit;
import com.alvazo.physics.TransformUtil;
import com.alvazo.evelknievel3d.level.BodyState;
import com.alvazo.evelknievel3d.level.LevelManager;
import com.alvazo.evelknievel3d.level.ObjectListener;
import com.alvazo.evelknievel3d.level.SurfaceLookup;
import com.alvazo.math.MathUtils;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Transform2;
import com.alvazo.math.Vector3;
import com.alvazo.math.Vectors;

/**
 * Drives one body (bike) through two wheel contacts at ±1 along its local y axis. The fall,
 * spawn and initialize methods each reset a different subset of its state.
 */
public final class Stuntbike implements ObjectListener {
   /**
    * Rigid body holding pose, velocity and angular velocity; every force, torque and impulse
    * computed here is handed to it.
    */
   BikeBody bike = new BikeBody();
   boolean fallen;
   boolean launched;
   boolean throttling;
   boolean braking;
   boolean steeringLeft;
   boolean steeringRight;
   /**
    * Set by the start/stop rotation methods; applyRotation sums both and scales by dt, and only
    * while launched.
    */
   Vector3 frontRotationRate;
   Vector3 rearRotationRate;
   /**
    * Rear drive force magnitude, set by initialize; with its constants it comes to about 1324.
    */
   float enginePower;
   float steerAngle;
   float leanAngle;
   WheelSet wheelSet;
   SpringDamper frontSuspension;
   SpringDamper rearSuspension;
   /**
    * True when the wheel's last contact height was under 0.1; refreshed in updateWheelFrames.
    */
   boolean frontGrounded;
   boolean rearGrounded;
   /**
    * State the next spawn restores; when null, spawn falls back to the scene's start state.
    */
   BodyState currentEvent;
   /**
    * Visual offset added to the body position for displayPosition; applyRotation raises it with
    * tilt, and the reset methods zero it.
    */
   Vector3 bodyOffset;
   Vector3 displayPosition;
   boolean crashed;
   /**
    * Set by freeze and cleared by spawn and initialize; while true, checkCollision skips its probe
    * sweeps.
    */
   boolean stopped;

   public Stuntbike() {
      this.frontRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.rearRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.wheelSet = new WheelSet(this);
      this.frontSuspension = new SpringDamper();
      this.rearSuspension = new SpringDamper();
      this.bodyOffset = new Vector3(0.0F, 0.0F, 0.0F);
      this.displayPosition = new Vector3(0.0F, 0.0F, 0.0F);
   }

   /**
    * crashed stays true until initialize runs. While it is set, applyWheelForces keeps braking the
    * rear wheel, and drops that to zero once the bike moves against the drive direction.
    */
   public final void crash() {
      this.crashed = true;
      this.resetState();
      this.resetInputs();
   }

   public final Matrix3 getOrientation() {
      return this.bike.orientation;
   }

   public final Vector3 getDisplayPosition() {
      return this.displayPosition;
   }

   public final Vector3 getVelocity() {
      return this.bike.velocity;
   }

   public final Vector3 getForce() {
      return this.bike.angularVelocity;
   }

   /**
    * Moves the bike onto a take-off state. Its pose is taken from that state, and its speed is
    * redirected along the new forward axis (column 1) and capped at 10, so 25 becomes 10 and 6
    * stays 6. A fixed spin about local x, turned into world axes, then goes to applyTorque.
    */
   public final void launch(BodyState state) {
      this.bodyOffset = new Vector3(0.0F, 0.0F, 0.0F);
      this.frontRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.rearRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.launched = true;
      Vector3 heading;
      (heading = new Vector3(this.bike.orientation.getColumn(1))).z = 0.0F;
      heading.normalize();
      this.bike.orientation.set(state.getTransform());
      this.bike.velocity = Vector3.scale(this.bike.orientation.getColumn(1), Math.min(10.0F, this.bike.velocity.length()));
      this.bike.position.set(state.getPosition());
      Vector3 localSpin = new Vector3(5.340708F, 0.0F, 0.0F);
      Vector3 worldSpin = Matrix3.transform(this.bike.orientation, localSpin);
      this.bike.applyTorque(worldSpin);
      this.bodyOffset = new Vector3(0.0F, 0.0F, 0.0F);
      this.steerAngle = 0.0F;
   }

   /**
    * Clears rotation rates, the display offset, the launched flag and inputs; steering, suspension
    * and velocities are left untouched.
    */
   public final void resetState() {
      this.bodyOffset = new Vector3(0.0F, 0.0F, 0.0F);
      this.frontRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.rearRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
      this.launched = false;
      this.resetInputs();
   }

   public final void resetInputs() {
      this.throttling = false;
      this.braking = false;
      this.steeringLeft = false;
      this.steeringRight = false;
   }

   /**
    * Does not move the bike. It only flags the fall so steering eases back to zero, and it clears
    * inputs. resetState runs only during a launch.
    */
   public final void fall() {
      if (this.launched) {
         this.resetState();
      }

      this.fallen = true;
      this.steerAngle = 0.0F;
      this.leanAngle = 0.0F;
      this.resetInputs();
   }

   /**
    * Restores the stored state, or the scene's start state when none is stored. It zeroes
    * suspension, inputs, steering and both velocities before placing the body at that state's
    * position and transform.
    */
   public final void spawn() {
      if (this.currentEvent == null) {
         this.currentEvent = LevelManager.getInstance().getScene().getStartState();
      }

      LevelManager.getInstance().updateObject(this.currentEvent);
      this.frontSuspension.reset();
      this.rearSuspension.reset();
      this.stopped = false;
      this.fallen = false;
      this.launched = false;
      this.resetInputs();
      this.frontRotationRate = new Vector3(Vector3.zero());
      this.rearRotationRate = new Vector3(Vector3.zero());
      this.steerAngle = 0.0F;
      this.leanAngle = 0.0F;
      // Both wheels count as grounded until the next updateWheelFrames recomputes the flags from
      // contact heights.
      this.frontGrounded = true;
      this.rearGrounded = true;
      this.bodyOffset = new Vector3(Vector3.zero());
      this.bike.velocity = new Vector3(Vector3.zero());
      this.bike.angularVelocity = new Vector3(Vector3.zero());
      this.bike.addForce(Vector3.zero());
      this.bike.addTorque(Vector3.zero());
      this.bike.addPosition(this.currentEvent.getPosition());
      this.bike.rotate(this.currentEvent.getTransform());
      // Shares the body's position vector until update assigns a fresh sum with bodyOffset.
      this.displayPosition = this.bike.position;
   }

   public final boolean isFrontGrounded() {
      return this.frontGrounded;
   }

   public final boolean isRearGrounded() {
      return this.rearGrounded;
   }

   public final Vector3 getFrontContactPoint() {
      return this.wheelSet.front.contact.point;
   }

   public final Vector3 getRearContactPoint() {
      return this.wheelSet.rear.contact.point;
   }

   public final boolean hasFallen() {
      return this.fallen;
   }

   public final boolean isLaunched() {
      return this.launched;
   }

   /**
    * Runs only while launched. It turns the held rotation rates into an angular velocity change,
    * damps backward spin when there is no input, and lifts the display offset as the bike tips.
    */
   public final void applyRotation(float dt) {
      if (!this.launched) {
         return;
      }

      // Rotation input counts only with the rear wheel grounded; otherwise the spin is zero and
      // only the damping branch can act.
      Vector3 spin = this.rearGrounded ? Vector3.scale(Vector3.add(this.frontRotationRate, this.rearRotationRate), dt) : new Vector3(0.0F, 0.0F, 0.0F);
      // tilt = acos(m22): 0 when m22 is 1, π/2 when it is 0.
      float tilt = MathUtils.acos(this.bike.orientation.m22);
      // The transposed orientation expresses angular velocity in body axes, so x is spin about the
      // bike's own x axis.
      Vector3 localAngular = Matrix3.transform(Matrix3.transposed(this.bike.orientation), this.bike.angularVelocity);
      float damping = 0.4F;
      Vector3 torque;
      if (spin.lengthSquared() == 0.0F && localAngular.x < 0.0F) {
         // no input: damp a backward spin
         Vector3 counter = new Vector3(-localAngular.x * damping, 0.0F, 0.0F);
         torque = Matrix3.transform(this.bike.orientation, counter);
      } else {
         torque = Matrix3.transform(this.bike.orientation, spin);
         // Input fades with tilt: full at 0, 0.6 at π/4 and 0.2 at π/2.
         torque.scaleInPlace(1.0F - 0.8F * (tilt / 1.5707964F));
      }

      Vector3 newAngular = Vector3.add(this.bike.angularVelocity, torque);
      this.bike.applyTorque(newAngular);
      // The offset is 0.5·(1−cos tilt): 0 upright, 0.5 at π/2 and 1 upside down.
      this.bodyOffset = new Vector3(0.0F, 0.0F, 0.5F * (1.0F - (float)Math.cos(tilt)));
   }

   public final void startFrontRotation() {
      // Same magnitude as startRearRotation with the opposite sign, so holding both sums to zero
      // spin in applyRotation.
      this.frontRotationRate = new Vector3(18.849556F, 0.0F, 0.0F);
   }

   public final void stopFrontRotation() {
      this.frontRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
   }

   public final void startRearRotation() {
      this.rearRotationRate = new Vector3(-18.849556F, 0.0F, 0.0F);
   }

   public final void stopRearRotation() {
      this.rearRotationRate = new Vector3(0.0F, 0.0F, 0.0F);
   }

   public final void startThrottle() {
      this.throttling = true;
   }

   public final void stopThrottle() {
      this.throttling = false;
   }

   public final void startBraking() {
      this.braking = true;
   }

   public final void stopBraking() {
      this.braking = false;
   }

   public final void startSteeringLeft() {
      this.steeringLeft = true;
   }

   public final void stopSteeringLeft() {
      this.steeringLeft = false;
   }

   public final void startSteeringRight() {
      this.steeringRight = true;
   }

   public final void stopSteeringRight() {
      this.steeringRight = false;
   }

   /**
    * Order matters. Wheel frames are rebuilt before the collision probes read them, and again
    * after suspension and collisions moved the body, so the forces use fresh contacts. Any failed
    * check falls and skips the rest of the step.
    */
   public final void update(float dt) {
      // addForce and addTorque get zero vectors before anything else in the step, as spawn also
      // does.
      this.bike.addForce(Vector3.zero());
      this.bike.addTorque(Vector3.zero());
      this.updateSteering(dt);
      // Lean is computed from the steering angle just updated, so updateSteering must run first.
      this.updateLean();
      // The grounded flags set here come from the previous step's contacts, because updateContacts
      // runs only afterwards.
      this.updateWheelFrames(dt);
      if (this.checkCollision(dt)) {
         this.fall();
         return;
      }

      this.updateContacts();
      if (this.updateSuspensions()) {
         this.fall();
         return;
      }

      if (this.resolveCollisions(dt)) {
         this.fall();
         return;
      }

      this.updateWheelFrames(dt);
      this.updateContacts();
      this.applyRotation(dt);
      Vector3 frontGravity = new Vector3();
      Vector3 rearGravity = new Vector3();
      // Gravity is split per wheel from contact heights; each share then feeds traction and the
      // load used by brake and drive.
      this.applyGravity(frontGravity, rearGravity);
      Vector3 frontTraction = this.computeTractionForce(this.wheelSet.front, frontGravity);
      Vector3 rearTraction = this.computeTractionForce(this.wheelSet.rear, rearGravity);
      Vector3 frontAir = this.computeAirForce(this.wheelSet.front);
      Vector3 rearAir = this.computeAirForce(this.wheelSet.rear);
      Vector3 frontWheelForce = new Vector3();
      Vector3 rearWheelForce = new Vector3();
      this.applyWheelForces(frontWheelForce, rearWheelForce);
      // The load is gravity plus traction plus wheel force per wheel; the near-static branches of
      // brake and drive scale their push from it.
      Vector3 frontLoad = Vector3.sum(frontGravity, frontTraction, frontWheelForce);
      Vector3 rearLoad = Vector3.sum(rearGravity, rearTraction, rearWheelForce);
      Vector3 frontBrake = this.computeBrakeForce(this.wheelSet.front, frontLoad);
      Vector3 rearBrake = this.computeBrakeForce(this.wheelSet.rear, rearLoad);
      Vector3 frontDrive = this.computeDriveForce(this.wheelSet.front, frontLoad);
      Vector3 rearDrive = this.computeDriveForce(this.wheelSet.rear, rearLoad);
      Vector3 frontExtra = this.zeroVector();
      Vector3 rearExtra = this.zeroVector();
      Vector3 totalGravity = Vector3.add(frontGravity, rearGravity);
      // The totals include neither gravity nor traction; those two only shape the load above.
      Vector3 frontTotal = Vector3.sum(frontAir, frontDrive, frontBrake, frontExtra, frontWheelForce);
      Vector3 rearTotal = Vector3.sum(rearAir, rearDrive, rearBrake, rearExtra, rearWheelForce);
      // The summed gravity goes to removeForce before the two per-wheel totals are applied at
      // their contact points.
      this.bike.removeForce(totalGravity);
      this.bike.applyForce(frontTotal, this.wheelSet.front.contact.point);
      this.bike.applyForce(rearTotal, this.wheelSet.rear.contact.point);
      this.bike.step(dt);
      // Penetration is corrected using contact heights measured before bike.step moved the body.
      this.keepAboveGround();
      this.updateOrientation();
      this.frontSuspension.step(dt);
      this.rearSuspension.step(dt);
      this.updateCamera();
      this.displayPosition = Vector3.add(this.bike.position, this.bodyOffset);
   }

   public final float getLeanAngle() {
      return this.leanAngle;
   }

   /**
    * Resets the bike and registers it so LevelManager events reach onObject; always returns true.
    */
   final boolean attach() {
      this.initialize();
      LevelManager.getInstance().addListener(this);
      return true;
   }

   final void detach() {
      LevelManager.getInstance().removeListener(this);
   }

   /**
    * Returns true (a fall) when orientation.m22 drops below -0.17, even while frozen. Otherwise it
    * sweeps the two end probes over one step.
    */
   final boolean checkCollision(float dt) {
      SurfaceLookup surface = LevelManager.getInstance().getScene().getSurfaceLookup();
      if (this.bike.orientation.m22 < -0.17F) {
         return true;
      } else if (this.stopped) {
         return false;
      } else {
         // The probes sit at 1.25 along local y, a quarter beyond each wheel centre at ±1.
         Vector3[] probes = new Vector3[]{new Vector3(0.0F, 1.25F, 0.0F), new Vector3(0.0F, -1.25F, 0.0F)};
         RaycastHit groundHit = new RaycastHit();
         HitResult sweepHit = new HitResult();

         for (int i = 0; i < probes.length; ++i) {
            Vector3 start = Transform2.transformPoint(this.wheelSet.frame, probes[i]);
            Vector3 velocity = Vectors.addCrossProduct(this.bike.velocity, this.bike.angularVelocity, this.bike.position, start);
            // The sweep covers one step of probe motion; for example, a velocity of 20 with dt
            // 0.05 spans a length of 1.
            Vector3 end = Vector3.add(start, Vector3.scale(velocity, dt));
            if (surface.collides(start, end, sweepHit)) {
               if (this.isFatalImpact(velocity, sweepHit.normal)) {
                  return true;
               }
            } else if (surface.intersects(end, groundHit) && end.z < groundHit.distance && this.isFatalImpact(velocity, groundHit.normal)) {
               return true;
            }
         }

         return false;
      }
   }

   final void updateContacts() {
      this.computeContact(this.wheelSet.front.contact, this.wheelSet.front);
      this.computeContact(this.wheelSet.rear.contact, this.wheelSet.rear);
   }

   final void computeContact(Contact contact, WheelState wheel) {
      SurfaceLookup surface = LevelManager.getInstance().getScene().getSurfaceLookup();
      // Transforming the local origin yields the wheel frame's translation, so the contact point
      // is where the wheel frame sits.
      contact.point = Transform2.transformPoint(wheel.frame, new Vector3(0.0F, 0.0F, -0.0F));
      contact.velocity = Vectors.addCrossProduct(this.bike.velocity, this.bike.angularVelocity, this.bike.position, contact.point);
      // A negative height means the point is under the surface; computeSuspensionForce,
      // keepAboveGround and applyGravity all rely on that sign.
      contact.height = this.getGroundHeight(contact.point);
      contact.normal = surface.normalAt(contact.point);
   }

   final Vector3 computeSuspensionForce(WheelState wheel) {
      Vector3 force;
      // Spring force is produced only while the contact is below the surface and still moving into
      // it (velocity·normal < 0); a separating wheel gets none.
      if (wheel.contact.height < 0.0F && Vector3.dot(wheel.contact.velocity, wheel.contact.normal) < 0.0F) {
         force = this.bike.computeSpringForce(wheel.contact.normal, wheel.contact.point);
      } else {
         force = new Vector3(0.0F, 0.0F, 0.0F);
      }

      return force;
   }

   final boolean updateSuspensions() {
      Vector3 frontForce = this.computeSuspensionForce(this.wheelSet.front);
      Vector3 rearForce = this.computeSuspensionForce(this.wheelSet.rear);
      float leverFactor = 0.5F;
      Vector3 frontLever;
      (frontLever = Vector3.subtract(this.wheelSet.front.contact.point, this.bike.position)).scaleInPlace(leverFactor);
      Vector3 rearLever;
      (rearLever = Vector3.subtract(this.wheelSet.rear.contact.point, this.bike.position)).scaleInPlace(leverFactor);
      this.bike.applyImpulse(frontForce, Vector3.add(this.bike.position, frontLever));
      this.bike.applyImpulse(rearForce, Vector3.add(this.bike.position, rearLever));
      // Each suspension receives the force component along the body's local z axis (frame column
      // 2).
      this.frontSuspension.setStiffness(Vector3.dot(frontForce, this.wheelSet.frame.rotation.getColumn(2)));
      this.rearSuspension.setStiffness(Vector3.dot(rearForce, this.wheelSet.frame.rotation.getColumn(2)));
      return false;
   }

   final Vector3 computeWheelImpact(Vector3 start, Vector3 end, Vector3 correction) {
      SurfaceLookup surface = LevelManager.getInstance().getScene().getSurfaceLookup();
      HitResult hit = new HitResult();
      if (!surface.collides(start, end, hit)) {
         return new Vector3(0.0F, 0.0F, 0.0F);
      } else {
         // A hit at or behind the start, against the sweep direction, means the probe already sits
         // past the surface, so the gap back to the hit point becomes the position correction.
         if (Vector3.dot(Vector3.subtract(hit.point, start), Vector3.subtract(end, start)) <= 0.0F) {
            correction.set(Vector3.subtract(hit.point, start));
         } else {
            correction.set(new Vector3(0.0F, 0.0F, 0.0F));
         }

         // moving away from or along the surface: no impact force
         return Vector3.dot(Vector3.subtract(end, start), hit.normal) >= -1.0E-5F ? new Vector3(0.0F, 0.0F, 0.0F) : this.bike.computeDampingForce(hit.normal, start);
      }
   }

   final boolean resolveCollisions(float dt) {
      // End probes at ±1.25 on local y, plus two side probes at x = ±0.5, y = 0.875.
      Vector3[] probes = new Vector3[]{new Vector3(0.0F, 1.25F, 0.0F), new Vector3(0.0F, -1.25F, 0.0F), new Vector3(0.5F, 0.875F, 0.0F), new Vector3(-0.5F, 0.875F, 0.0F)};
      Vector3[] starts = new Vector3[]{null, null, null, null};
      Vector3[] ends = new Vector3[]{null, null, null, null};
      Vector3[] impacts = new Vector3[]{null, null, null, null};
      Vector3[] corrections = new Vector3[]{new Vector3(), new Vector3(), new Vector3(), new Vector3()};
      int hitCount = 0;

      int i;
      for (i = 0; i < 4; ++i) {
         starts[i] = Transform2.transformPoint(this.wheelSet.frame, probes[i]);
         Vector3 velocity = Vectors.addCrossProduct(this.bike.velocity, this.bike.angularVelocity, this.bike.position, starts[i]);
         ends[i] = Vector3.add(starts[i], Vector3.scale(velocity, dt));
         impacts[i] = this.computeWheelImpact(starts[i], ends[i], corrections[i]);
         if (impacts[i].lengthSquared() != 0.0F) {
            ++hitCount;
         }
      }

      if (hitCount != 0) {
         for (i = 0; i < 4; ++i) {
            // Each impulse is divided by the number of hits, so two hits each apply half; probes
            // without a hit contribute zero.
            this.bike.applyImpulse(Vector3.divide(impacts[i], hitCount), starts[i]);
         }
      }

      // The corrections from all probes add up; only probes that started past a surface have a
      // nonzero correction.
      for (i = 0; i < 4; ++i) {
         this.bike.position.add(corrections[i]);
      }

      return false;
   }

   final void applyGravity(Vector3 front, Vector3 rear) {
      float frontShare = 0.5F;
      float rearShare = 0.5F;
      float mass = this.bike.getMass();
      // A wheel is grounded below height 0.1. With mass 150, both grounded gives −735 in z per
      // wheel, and one grounded puts the full −1470 on that wheel. With neither grounded the split
      // is −735/−735 again.
      if (this.wheelSet.front.contact.height < 0.1F && this.wheelSet.rear.contact.height < 0.1F) {
         front.set(new Vector3(0.0F, 0.0F, -9.8F * frontShare * mass));
         rear.set(new Vector3(0.0F, 0.0F, -9.8F * rearShare * mass));
      } else if (this.wheelSet.front.contact.height < 0.1F) {
         front.set(new Vector3(0.0F, 0.0F, -9.8F * mass));
         rear.set(new Vector3(0.0F, 0.0F, 0.0F));
      } else if (this.wheelSet.rear.contact.height < 0.1F) {
         front.set(new Vector3(0.0F, 0.0F, 0.0F));
         rear.set(new Vector3(0.0F, 0.0F, -9.8F * mass));
      } else {
         front.set(new Vector3(0.0F, 0.0F, -9.8F * mass * 0.5F));
         rear.set(new Vector3(0.0F, 0.0F, -9.8F * mass * 0.5F));
      }

   }

   final Vector3 computeTractionForce(WheelState wheel, Vector3 load) {
      // Airborne means height above 0.1, so a wheel at exactly 0.1 still gets traction even though
      // applyGravity counts it as airborne.
      if (wheel.contact.height > 0.1F) {
         return new Vector3(0.0F, 0.0F, 0.0F);
      } else {
         Vector3 traction = Vectors.doubleCross(load, wheel.contact.normal);
         return traction.negateInPlace();
      }
   }

   final Vector3 computeAirForce(WheelState wheel) {
      return new Vector3(0.0F, 0.0F, 0.0F);
   }

   final Vector3 computeDriveForce(WheelState wheel, Vector3 load) {
      // Gives zero while launched or airborne; otherwise it works against the wheel's forward axis
      // (frame column 1).
      if (this.launched) {
         return new Vector3(0.0F, 0.0F, 0.0F);
      } else if (wheel.contact.height > 0.1F) {
         return new Vector3(0.0F, 0.0F, 0.0F);
      } else {
         Vector3 axis = wheel.frame.rotation.getColumn(1);
         if (Math.abs(Vector3.dot(wheel.contact.velocity, axis)) < 0.0F) {
            Vector3 push;
            if (!((push = Vectors.doubleCross(load, axis)).lengthSquared() < 0.001F) && !(Vector3.dot(push, wheel.contact.velocity) < 0.0F)) {
               Vector3 direction = Vector3.copyOf(push);
               direction.normalize();
               return Vector3.scale(direction, Math.min(9.8F * this.bike.getMass() / 2.0F, push.length()));
            } else {
               return new Vector3(0.0F, 0.0F, 0.0F);
            }
         } else {
            // The strength is ten times the doubleCross length of contact velocity and forward
            // axis, so 0.5 gives 5; below 0.001 it returns zero rather than normalising a
            // near-zero vector.
            Vector3 lateral = Vectors.doubleCross(wheel.contact.velocity, axis);
            float strength;
            if ((strength = lateral.length() * 10.0F) < 0.001F) {
               return new Vector3(0.0F, 0.0F, 0.0F);
            } else {
               Vector3 direction = Vector3.copyOf(lateral);
               direction.normalize();
               return Vector3.scale(direction, strength);
            }
         }
      }
   }

   final Vector3 computeBrakeForce(WheelState wheel, Vector3 load) {
      if (wheel.contact.height > 0.1F) {
         return new Vector3(0.0F, 0.0F, 0.0F);
      } else {
         // The axis lies across the wheel: the forward axis crossed with the contact normal,
         // normalised.
         Vector3 axis = Vector3.cross(wheel.frame.rotation.getColumn(1), wheel.contact.normal).normalize();
         // Below 1e-4 speed along that axis the wheel counts as static. The load-based push is
         // then capped at half the weight, 735 for mass 150, and dropped when it is tiny or points
         // against the contact velocity.
         if (Math.abs(Vector3.dot(wheel.contact.velocity, axis)) < 1.0E-4F) {
            Vector3 push;
            if (!((push = Vectors.doubleCross(load, axis)).lengthSquared() < 0.001F) && !(Vector3.dot(push, wheel.contact.velocity) < 0.0F)) {
               Vector3 direction = Vector3.copyOf(push);
               direction.normalize();
               return Vector3.scale(direction, Math.min(9.8F * this.bike.getMass() / 2.0F, push.length()));
            } else {
               return new Vector3(0.0F, 0.0F, 0.0F);
            }
         } else {
            Vector3 lateral = Vectors.doubleCross(wheel.contact.velocity, axis);
            // The sliding branch scales by 1000 with no lower cutoff; a length of 0.01 gives 10.
            float strength = lateral.length() * 1000.0F;
            Vector3 direction = Vector3.copyOf(lateral);
            direction.normalize();
            return Vector3.scale(direction, strength);
         }
      }
   }

   final Vector3 zeroVector() {
      return new Vector3(0.0F, 0.0F, 0.0F);
   }

   final void applyWheelForces(Vector3 front, Vector3 rear) {
      if (this.launched && !this.crashed) {
         // ramp run-up: push along the heading, fading out towards 15 m/s
         Vector3 heading;
         (heading = this.bike.orientation.getColumn(1)).z = 0.0F;
         heading.normalize();
         float speedFactor = Math.min(15.0F, this.bike.velocity.length()) / 15.0F;
         // The push is enginePower·(1−s/15)², with s the speed capped at 15. At 7.5 that is about
         // 1324·0.25 ≈ 331, and at 15 or more it is zero; only a grounded rear wheel receives it.
         Vector3 push = Vector3.scale(heading, this.enginePower * (1.0F - speedFactor) * (1.0F - speedFactor));
         if (this.wheelSet.rear.contact.height > 0.1F) {
            rear.set(new Vector3(0.0F, 0.0F, 0.0F));
         } else {
            rear.set(push);
         }

         front.set(new Vector3(0.0F, 0.0F, 0.0F));
      } else if (this.wheelSet.rear.contact.height > 0.1F || this.braking && this.throttling) {
         front.set(new Vector3(0.0F, 0.0F, 0.0F));
         rear.set(new Vector3(0.0F, 0.0F, 0.0F));
      } else {
         // Drive direction along the surface: the rear contact normal crossed with the body's x
         // axis (column 0).
         Vector3 direction = Vector3.cross(this.wheelSet.rear.contact.normal, this.wheelSet.frame.rotation.getColumn(0)).normalize();
         float power = 0.0F;
         if (this.braking || this.crashed) {
            power = -this.enginePower;
            // When velocity does not run along direction (dot ≤ 0), braking drops to a fiftieth,
            // about 26 N, and a crashed bike gets none.
            if (Vector3.dot(direction, this.bike.velocity) <= 0.0F) {
               if (this.crashed) {
                  power = 0.0F;
               } else {
                  power /= 50.0F;
               }
            }
         }

         // Throttle alone applies full power with the sign opposite to braking.
         if (this.throttling && !this.crashed) {
            power = this.enginePower;
         }

         float frontShare = 0.0F;
         float rearShare = 0.0F;
         // only the rear wheel is driven
         front.set(Vector3.scale(direction, power * 0.0F));
         rear.set(Vector3.scale(direction, power * 1.0F));
      }

   }

   final void updateWheelFrames(float dt) {
      this.wheelSet.frame.rotation = new Matrix3(this.bike.orientation);
      this.wheelSet.frame.translation = new Vector3(this.bike.position);
      // Only the front frame turns by steerAngle, through a Matrix3 built from (0, 0, steerAngle);
      // the rear reuses the body rotation object.
      this.wheelSet.front.frame.rotation = Matrix3.multiply(this.wheelSet.frame.rotation, new Matrix3(0.0F, 0.0F, this.steerAngle));
      // The wheel centres sit at ±1 on local y from the body position.
      this.wheelSet.front.frame.translation = Transform2.transformPoint(this.wheelSet.frame, new Vector3(0.0F, 1.0F, 0.0F));
      this.wheelSet.rear.frame.rotation = this.wheelSet.frame.rotation;
      this.wheelSet.rear.frame.translation = Transform2.transformPoint(this.wheelSet.frame, new Vector3(0.0F, -1.0F, 0.0F));
      // The flags read heights from the last updateContacts, not from the poses just built.
      this.frontGrounded = this.wheelSet.front.contact.height < 0.1F;
      this.rearGrounded = this.wheelSet.rear.contact.height < 0.1F;
   }

   final float getGroundHeight(Vector3 point) {
      SurfaceLookup surface = LevelManager.getInstance().getScene().getSurfaceLookup();
      RaycastHit hit = new RaycastHit();
      // With no surface under the point, its own z serves as its height.
      if (!surface.intersects(point, hit)) {
         return point.z;
      } else {
         Vector3 depth = new Vector3(0.0F, 0.0F, point.z - hit.distance);
         // The sign of z minus the hit distance makes points under the surface negative.
         return Vectors.doubleCross(depth, hit.normal).length() * MathUtils.sign(point.z - hit.distance);
      }
   }

   final boolean isFatalImpact(Vector3 velocity, Vector3 normal) {
      // The two products split velocity·normal; a negative value means the probe is approaching
      // the surface.
      float planar = velocity.x * normal.x + velocity.y * normal.y;
      float vertical = velocity.z * normal.z;
      // near-vertical surface: judge by the horizontal approach speed
      if (Math.abs(normal.z) < 0.01) {
         // For example, meeting a wall head-on at 4 gives 4 > 3, which is fatal.
         if (Math.abs(-planar) > 3.0F) {
            return true;
         }
      } else if (-vertical > 10.0F) {
         return true;
      }

      return false;
   }

   final void updateCamera() {
      // Passes the body position, without bodyOffset, to the LevelManager.
      LevelManager.getInstance().updatePosition(this.bike.position);
   }

   /**
    * Ids 1, 5 and 8 store the state the next spawn starts from; id 6 takes off and id 8
    * lands.
    */
   public final void onObject(BodyState state) {
      switch(state.getId()) {
      case 1:
      case 5:
         this.currentEvent = state;
         break;
      case 6:
         SimulationClock.getInstance().getSimulation().takeOff(state);
         break;
      case 8:
         SimulationClock.getInstance().getSimulation().land();
         this.currentEvent = state;
         break;
      default:
         break;
      }

   }

   public final void reinitialize() {
      this.initialize();
   }

   public final void freeze() {
      // Stops only the collision sweeps; the tip-over test and the rest of update keep running.
      this.stopped = true;
   }

   private void initialize() {
      this.throttling = false;
      this.braking = false;
      float horsepower = 50.0F;
      float topSpeedKmh = 100.0F;
      float mass = 150.0F;
      // force from the given metric horsepower at the given speed
      this.enginePower = (float)(horsepower * 735.499) / (topSpeedKmh * 1000.0F / 3600.0F);
      this.bike.init(mass);
      this.steerAngle = 0.0F;
      this.leanAngle = 0.0F;
      this.crashed = false;
      this.stopped = false;
      // A fixed start pose with identity orientation at (0, −60, 1); spawn later places the body
      // from the stored state.
      this.bike.position = new Vector3(0.0F, -60.0F, 1.0F);
      this.bike.orientation = new Matrix3(Matrix3.copyOfIdentity());
      // Clearing the stored state makes the next spawn use the scene's start state.
      this.currentEvent = null;
   }

   final void updateSteering(float dt) {
      if (this.launched) {
         this.steerAngle = 0.0F;
      } else if (this.fallen) {
         // Eases toward zero by at most 3.926991·dt per step, clamped to the remaining angle so it
         // never crosses zero; at dt 0.1 an angle of 0.2 reaches zero in one step.
         float step = -MathUtils.clamp(0.0F, Math.abs(this.steerAngle), 3.926991F * dt) * MathUtils.sign(this.steerAngle);
         this.steerAngle += step;
      } else {
         float delta = 0.0F;
         float ease = 0.0F;
         float maxSteer = 0.3926991F;
         float steerRate = 0.19634955F;
         float speedLimit = TransformUtil.kmhToMetresPerSecond(60.0F);
         float speedLimitSquared = speedLimit * speedLimit;
         float speedSquared = this.bike.velocity.lengthSquared();
         // less steering range at higher speeds
         if (speedSquared > speedLimitSquared) {
            // The range shrinks with the inverse square of speed past the limit; at twice the
            // limit speed it is a quarter.
            maxSteer *= speedLimitSquared / speedSquared;
         }

         float steerSpeed = TransformUtil.kmhToMetresPerSecond(7.0F);
         // Below this speed a held key changes nothing, so the angle stays where it is.
         if (speedSquared > steerSpeed * steerSpeed) {
            if (this.steeringLeft) {
               // Ease is 1 at centre and 0 at the limit, and it is squared so steering slows near
               // the limit. If both directions are held, right wins.
               ease = ((float)Math.cos(this.steerAngle / maxSteer * 3.141592653589793) + 1.0F) * 0.5F;
               delta = steerRate * ease * ease * dt;
            }

            if (this.steeringRight) {
               ease = ((float)Math.cos(this.steerAngle / maxSteer * 3.141592653589793) + 1.0F) * 0.5F;
               delta = -steerRate * ease * ease * dt;
            }
         }

         // Without steering input, steering snaps straight in one step.
         if (!this.steeringLeft && !this.steeringRight) {
            delta = -this.steerAngle;
         }

         // Clamping also pulls back an angle left outside a range that shrank with rising speed.
         this.steerAngle = MathUtils.clamp(-maxSteer, maxSteer, this.steerAngle + delta);
      }
   }

   final void updateLean() {
      // lean = asin(|v·sin(steer)| / 5), with the argument clamped to the asin domain. At speed 10
      // with sin 0.25 the argument is 0.5 and the lean is about 0.52; the steering sign picks the
      // side.
      float lean = MathUtils.asin(MathUtils.clamp(-1.0F, 1.0F, Math.abs(this.bike.velocity.length() * (float)Math.sin(this.steerAngle) / 5.0F)));
      this.leanAngle = lean * MathUtils.sign(this.steerAngle);
   }

   final void keepAboveGround() {
      WheelState lowest;
      // Lifts the body straight up by the deeper wheel's penetration; heights of −0.2 and 0.05
      // raise it by 0.2, and a body with neither wheel below zero is left alone.
      if (this.wheelSet.rear.contact.height < this.wheelSet.front.contact.height) {
         lowest = this.wheelSet.rear;
      } else {
         lowest = this.wheelSet.front;
      }

      if (lowest.contact.height < 0.0F) {
         this.bike.position.add(new Vector3(0.0F, 0.0F, 0.0F - lowest.contact.height));
      }
   }

   final void updateOrientation() {
      // re-level the bike unless it points (nearly) straight up or down
      if (Math.abs(this.bike.orientation.getColumn(1).z) <= 0.94) {
         // The side axis is forward crossed with world up, flipped when local z points down so the
         // right axis follows the current roll.
         Vector3 side = Vector3.cross(this.bike.orientation.getColumn(1), new Vector3(0.0F, 0.0F, 1.0F));
         float sideSign = MathUtils.sign(this.bike.orientation.getColumn(2).z);
         Vector3 right = Vector3.scale(side, sideSign).normalize();
         Vector3 top;
         (top = Vector3.cross(right, this.bike.orientation.getColumn(1))).normalize();
         Vector3 forward;
         (forward = Vector3.cross(top, right)).normalize();
         // Position shifts by the difference between the transformAffine results for the origin
         // before and after the axes change.
         Vector3 before = Matrix3.transformAffine(this.bike.orientation, this.bike.position, new Vector3(0.0F, 0.0F, 0.0F));
         this.bike.orientation.setColumn(0, right);
         this.bike.orientation.setColumn(1, forward);
         this.bike.orientation.setColumn(2, top);
         Vector3 after = Matrix3.transformAffine(this.bike.orientation, this.bike.position, new Vector3(0.0F, 0.0F, 0.0F));
         this.bike.position.addInPlace(Vector3.subtract(after, before));
      }
   }
}

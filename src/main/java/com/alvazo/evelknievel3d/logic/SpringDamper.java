/*
 * Advances one scalar spring-damper position in fixed steps. It keeps the current and previous
 * positions that the central-difference update needs.
 */
package com.alvazo.evelknievel3d.logic;

public final class SpringDamper {
    float stiffness;
    float restLength;
    float speed;
    float position;
    float previousPosition;

    public SpringDamper() {
        this.reset();
    }

    public final void setStiffness(float value) {
        // Scales the input by 0.01/150, so a value of 150 gives 0.01. step uses this as its
        // constant term.
        this.stiffness = value * 0.01F / 150.0F;
    }

    // Central-difference step of a damped spring
    public final void step(float dt) {
        // dt must be nonzero, because the step uses its reciprocal. The result depends on the two
        // stored positions, which shift after each call.
        float spring = 11.111112F;
        float damping = 11.111112F / 10.0F;
        float inverseStep;
        float inverseStepSquared;
        float denominator = (inverseStepSquared = (inverseStep = 1.0F / dt) * inverseStep) + 0.5F * damping * inverseStep;
        float next = this.stiffness - 1.0F / denominator * ((spring - 2.0F * inverseStepSquared) * this.position + (inverseStepSquared - 0.5F * damping * inverseStep) * this.previousPosition);
        this.previousPosition = this.position;
        this.position = next;
    }

    public final void reset() {
        this.speed = 0.0F;
        this.restLength = 0.1127F;
        this.stiffness = 0.0F;
        this.position = this.restLength;
        // With speed 0 the previous position equals the current one, so the spring starts at rest
        // at 0.1127.
        this.previousPosition = this.position - this.speed * 0.01F;
    }
}

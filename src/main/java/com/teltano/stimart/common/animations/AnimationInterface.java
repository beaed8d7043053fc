package com.teltano.stimart.common.animations;

/**
 * Told once when every animation of a group has ended (see GroupAnimationListener).
 */
public interface AnimationInterface {

    void onGroupOfAnimationsEnd();
}

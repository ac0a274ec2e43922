/*
 * Client-side entity animated through GeckoLib, whose single controller sets whatever sequence
 * activeAnim holds each time it is evaluated. A new entity starts on the spawn sequence, and
 * playAnimation replaces the field so the next evaluation picks up the new sequence. Its NBT read
 * and write hooks are empty, so the entity keeps no saved state.
 */
package com.bralafen.ghost;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Ghost entity with GeckoLib animations.
 */
public class GhostEntity extends class_1297 implements GeoEntity {

    // Animation names
    public static final String ANIM_SPAWN = "spawn";
    public static final String ANIM_IDLE  = "idle";   // looping + default
    public static final String ANIM_SILLY = "silly ";  // note the trailing space
    public static final String ANIM_WALK  = "walk";
    public static final String ANIM_DEATH = "death";

    /**
     * Spawn plays once and then idle loops, so a fresh ghost settles into idle without any further
     * call.
     */
    private static final RawAnimation SEQ_SPAWN = RawAnimation.begin()
            .then(ANIM_SPAWN, Animation.LoopType.PLAY_ONCE)
            .then(ANIM_IDLE,  Animation.LoopType.LOOP);

    private static final RawAnimation SEQ_IDLE = RawAnimation.begin()
            .then(ANIM_IDLE, Animation.LoopType.LOOP);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts as the spawn sequence, so every newly constructed ghost plays spawn first.
     */
    private RawAnimation activeAnim = SEQ_SPAWN;

    public GhostEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // A transition length of 0 means switching sequences is not blended, and returning
        // CONTINUE keeps the controller running on every evaluation.
        registrar.add(new AnimationController<>(this, "main", 0, state -> {
            state.setAnimation(activeAnim);
            return PlayState.CONTINUE;
        }));
    }

    /**
     * Any name other than idle becomes that animation once followed by looping idle, e.g.
     * ANIM_WALK plays walk and then idles. The name is passed through unchecked, so it must match
     * the animation file exactly, including ANIM_SILLY's trailing space, and must not be null.
     */
    public void playAnimation(String name) {
        activeAnim = name.equals(ANIM_IDLE)
                ? SEQ_IDLE
                : RawAnimation.begin()
                        .then(name,     Animation.LoopType.PLAY_ONCE)
                        .then(ANIM_IDLE, Animation.LoopType.LOOP);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // ── Entity abstract-method stubs ─────────────────────────────────────────

    @Override protected void method_5693() {}
    /**
     * Both NBT hooks are empty, so nothing is written to or restored from saved data.
     */
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}

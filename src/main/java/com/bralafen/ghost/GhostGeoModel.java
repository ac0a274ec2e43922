/*
 * Points GeckoLib at the ghost's model, texture atlas and animation file under the bralafen
 * namespace. It returns the same three fixed resources for every entity, whatever that entity's
 * state.
 */
package com.bralafen.ghost;

import com.bralafen.BralaFenMod;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class GhostGeoModel extends GeoModel<GhostEntity> {
    private static final class_2960 MODEL     = new class_2960(BralaFenMod.MOD_ID, "geo/ghost/ghostpet.geo.json");
    private static final class_2960 TEXTURE   = new class_2960(BralaFenMod.MOD_ID, "textures/entity/ghost/ghost_atlas.png");
    /**
     * This file must define every name GhostEntity plays, such as spawn and idle, spelled exactly
     * as the constants there.
     */
    private static final class_2960 ANIMATION = new class_2960(BralaFenMod.MOD_ID, "animations/ghost/ghostpet.animation.json");

    @Override public class_2960 getModelResource(GhostEntity entity)     { return MODEL; }
    @Override public class_2960 getTextureResource(GhostEntity entity)   { return TEXTURE; }
    @Override public class_2960 getAnimationResource(GhostEntity entity) { return ANIMATION; }
}

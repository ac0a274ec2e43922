/*
 * Draws GhostEntity through GeckoLib, taking its geometry, texture and animations from
 * GhostGeoModel.
 */
package com.bralafen.ghost;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GhostEntityRenderer extends GeoEntityRenderer<GhostEntity> {
    public GhostEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new GhostGeoModel());
        this.field_4673 = 0f; // no ground shadow
    }
}

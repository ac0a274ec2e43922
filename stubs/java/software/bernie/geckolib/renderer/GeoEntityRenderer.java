// Stand-in for GeckoLib 4 GeoEntityRenderer: loads the model's resources, runs the animatable's controllers and
// reports the entity it draws, where its origin lands on the screen and the animation chain they set; an animation
// missing from the file is warned of.
package software.bernie.geckolib.renderer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity> extends class_897<T> {
    private final GeoModel<T> model;
    private final Map<class_2960, JsonObject> animationFiles = new HashMap<>();

    public GeoEntityRenderer(class_5617.class_5618 ctx, GeoModel<T> model) {
        super(ctx);
        this.model = model;
    }

    /**
     * Unlike GeckoLib's renderer, this draws no model: it checks the model and texture resources,
     * runs each controller once and prints the entity, its screen position and the animation chain
     * as one text line.
     */
    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_2960 geo = model.getModelResource(entity), tex = model.getTextureResource(entity);
        class_2960 anim = model.getAnimationResource(entity);
        class_3300.check(geo);
        class_3300.check(tex);
        JsonObject animations = animationFiles.computeIfAbsent(anim, GeoEntityRenderer::animations);
        StringJoiner chain = new StringJoiner(" ");
        for (AnimationController<?> c : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            RawAnimation raw = c.process();
            if (raw == null) continue;
            StringJoiner stages = new StringJoiner(">");
            for (RawAnimation.Stage s : raw.getAnimationStages()) {
                if (!animations.has(s.animationName())) class_3300.warn("missing animation \"" + s.animationName() + "\" in " + anim);
                stages.add(s.animationName().trim() + "(" + s.loopType() + ")");
            }
            chain.add(stages.toString());
        }
        int[] at = net.minecraft.class_332.at(matrices, 0f, 0f);
        net.minecraft.class_332.out("entity " + entity.getType().id + " " + at[0] + "," + at[1] + " model=" + geo + " texture=" + tex + " animation=" + chain);
    }

    /** The "animations" object of the animation file, read once; empty when the file is missing or unreadable. */
    private static JsonObject animations(class_2960 id) {
        if (!class_3300.check(id)) return new JsonObject();
        try (var r = new InputStreamReader(class_3300.open(id), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("animations");
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}

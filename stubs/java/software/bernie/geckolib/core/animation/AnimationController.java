// Stand-in for GeckoLib 4 AnimationController: asks its handler for the animation on each render.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }

    /** Runs the handler; the animation it set, or null when it stopped. */
    public RawAnimation process() {
        return handler.handle(new AnimationState<>(this)) == PlayState.CONTINUE ? current : null;
    }

    void setAnimation(RawAnimation animation) { current = animation; }
}

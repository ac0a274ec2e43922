// Stand-in for GeckoLib 4 AnimationState: what a controller's handler sets.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
    private final AnimationController<T> controller;

    AnimationState(AnimationController<T> controller) { this.controller = controller; }

    public void setAnimation(RawAnimation animation) { controller.setAnimation(animation); }
}

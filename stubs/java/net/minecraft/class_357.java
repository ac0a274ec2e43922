// Stand-in for Minecraft 1.20.1 SliderWidget (intermediary class_357): a value from 0 to 1 and its message.
package net.minecraft;

public abstract class class_357 {
    protected double field_22753;
    private class_2561 message;

    protected class_357(int x, int y, int width, int height, class_2561 text, double value) {
        this.message = text;
        this.field_22753 = value;
    }

    public void method_25355(class_2561 message) { this.message = message; }

    protected abstract void method_25346();

    protected abstract void method_25344();
}

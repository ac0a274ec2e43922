// Stand-in for Minecraft 1.20.1 ChatHud (intermediary class_338): the newest line at the bottom, drawn from x = 0;
// lines fade after 200 ticks unless the chat screen is open.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private record Line(String text, int addedTick) {}
    private final List<Line> lines = new ArrayList<>();

    public void addMessage(class_2561 message) {
        System.out.println("[chat] " + message.plain());
        lines.add(0, new Line(message.plain(), class_310.method_1551().ticks));
    }

    public int method_1811() { return 320; }

    private List<Line> visible() {
        class_310 mc = class_310.method_1551();
        boolean focused = mc.field_1755 instanceof class_408;
        List<Line> out = new ArrayList<>();
        for (Line l : lines)
            if (out.size() < (focused ? 20 : 10) && (focused || mc.ticks - l.addedTick < 200)) out.add(l);
        return out;
    }

    private int bottom() { return class_310.method_1551().method_22683().method_4502() - 40; }

    public void method_1805(class_332 ctx, int currentTick, int mouseX, int mouseY) {
        List<Line> v = visible();
        for (int i = 0; i < v.size(); i++)
            ctx.method_51433(class_310.method_1551().field_1772, v.get(i).text, 0, bottom() - (i + 1) * 9, 0xFFFFFFFF, true);
    }

    /** The style of the text at the given point, in the chat's own coordinates. */
    public class_2583 getTextStyleAt(double x, double y) {
        List<Line> v = visible();
        int i = (int) Math.floor((bottom() - y) / 9);
        if (i < 0 || i >= v.size() || x < 0 || x >= class_310.method_1551().field_1772.method_1727(v.get(i).text)) return null;
        return new class_2583(v.get(i).text);
    }
}

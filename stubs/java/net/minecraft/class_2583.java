// Stand-in for Minecraft 1.20.1 Style (intermediary class_2583): here it only names the chat line it was found on.
package net.minecraft;

public class class_2583 {
    public final String text;
    public class_2583(String text) { this.text = text; }
}

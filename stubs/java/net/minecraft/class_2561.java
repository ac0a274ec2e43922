// Stand-in for Minecraft 1.20.1 Text (intermediary class_2561) and its JSON Serializer (class_2562).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_2561 {
    private final String string;

    protected class_2561(String string) { this.string = string; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }
    public static class_2561 method_43473() { return new class_2561(""); }

    public String getString() { return string; }

    /** Plain text without the section-sign formatting codes. */
    public String plain() { return string.replaceAll("§.", ""); }

    public static class class_2562 {
        /** Parses JSON text (a string, an object with "text" and "extra", or an array); throws when it is not JSON. */
        public static class_2561 method_10877(String json) {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonNull() ? null : new class_2561(flatten(e));
        }

        /** The JSON text form of a plain string, as the game stores names and lore. */
        public static String toJson(String text) {
            JsonObject o = new JsonObject();
            o.addProperty("text", text);
            return o.toString();
        }

        private static String flatten(JsonElement e) {
            if (e.isJsonPrimitive()) return e.getAsString();
            StringBuilder sb = new StringBuilder();
            if (e.isJsonArray()) {
                for (JsonElement c : e.getAsJsonArray()) sb.append(flatten(c));
                return sb.toString();
            }
            JsonObject o = e.getAsJsonObject();
            if (o.has("text")) sb.append(o.get("text").getAsString());
            if (o.has("extra")) for (JsonElement c : (JsonArray) o.get("extra")) sb.append(flatten(c));
            return sb.toString();
        }
    }
}

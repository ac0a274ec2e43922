package com.bralafen.hud;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.bralafen.Session;

import org.junit.jupiter.api.Test;

class HudTest {

    @Test
    void hudIsDrawnAfterJoin() throws Exception {
        List<String> out = Session.run(
                "join",
                "give 0 {\"id\":\"minecraft:iron_hoe\",\"name\":\"Palindrome\",\"lore\":[\"Solar\",\"Hand Cannon\"],\"maxCount\":1}",
                "render");
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/weaponbase.png 213,388 263x144 #FFFFFF a=1.00"), String.join("\n", out));
        assertTrue(out.contains("[draw] texture bralafen:textures/hud/weapons/palindrome.png 222,389 55x55 #FFFFFF a=1.00"));
        assertTrue(Session.grep(out, "[warn]").isEmpty(), String.join("\n", Session.grep(out, "[warn]")));
    }
}

/*
 * Defines the client config spec with sound and UI-sound toggles, a volume from 0.0 to 2.0 that
 * defaults to 1.0, and a GUI animation toggle.
 */
package dev.evnoza;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED, UI_SOUNDS, ANIMATION;
    public static final ModConfigSpec.DoubleValue VOLUME;
    static {
        var b = new ModConfigSpec.Builder();
        ENABLED = b.define("sound.enabled", true);
        UI_SOUNDS = b.define("sound.ui_sounds", true);
        VOLUME = b.defineInRange("sound.sound_volume", 1.0D, 0.0D, 2.0D);
        ANIMATION = b.define("visual.animate_gui", true);
        // The spec is built only after every value has been defined on the builder.
        SPEC = b.build();
    }
}

/*
 * Defines two key mappings in the prinoro category, defaulting to P for the config screen and the
 * period key for HUD repositioning, and registers both on the mod event bus. ClientEvents polls
 * them every client tick.
 */
package fr.prinoro.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.prinoro.Prinoro;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = Prinoro.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KeyMappings {
    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.prinoro.open_config",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_P,
            "key.categories.prinoro"
    );

    public static final KeyMapping REPOSITION_HUD = new KeyMapping(
            "key.prinoro.reposition_hud",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_PERIOD,
            "key.categories.prinoro"
    );

    private KeyMappings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // These are the same static instances whose presses ClientEvents drains, so registering
        // them here connects the user's bindings to that polling.
        event.register(OPEN_CONFIG);
        event.register(REPOSITION_HUD);
    }
}

// Stand-in for Forge's RegisterGuiOverlaysEvent: posted once while loading.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // The id is kept bare here, while Forge puts it under the loading mod's namespace.
        Minecraft.m_91087_().overlays.add(new NamedGuiOverlay(id, overlay));
    }
}

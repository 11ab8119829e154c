// Stand-in for Forge's VanillaGuiOverlay: the game's own overlays the mod names.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

public enum VanillaGuiOverlay {
    BOSS_EVENT_PROGRESS((gui, graphics, partialTick, width, height) -> {
        Minecraft minecraft = Minecraft.m_91087_();
        graphics.m_280056_(minecraft.f_91062_, minecraft.bossBar, width / 2 - minecraft.f_91062_.m_92895_(minecraft.bossBar) / 2, 3, 0xFFFFFFFF, true);
        graphics.m_280509_(width / 2 - 91, 12, width / 2 + 91, 17, 0xFFE00000);
    });

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(IGuiOverlay overlay) {
        // The id has no namespace here, while Forge puts it under the minecraft one.
        this.type = new NamedGuiOverlay(name().toLowerCase(), overlay);
    }

    public NamedGuiOverlay type() {
        return type;
    }
}

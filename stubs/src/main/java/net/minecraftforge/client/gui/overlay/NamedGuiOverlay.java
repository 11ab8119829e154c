// Stand-in for Forge's NamedGuiOverlay: an overlay with its id.
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(String id, IGuiOverlay overlay) {
}

// Stand-in for Minecraft's ResourceLocation: assets/NAMESPACE/PATH on the class path.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Checks no characters, whereas Minecraft's version throws on an invalid namespace or path.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public boolean exists() {
        return ResourceLocation.class.getResource("/assets/" + namespace + "/" + path) != null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

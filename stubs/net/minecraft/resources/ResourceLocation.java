// Stand-in for Minecraft's ResourceLocation: a namespaced path.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}

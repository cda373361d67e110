// Stand-in for Minecraft's MultiBufferSource type.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}

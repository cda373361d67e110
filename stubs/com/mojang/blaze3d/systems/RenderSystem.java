// Stand-in for Mojang's RenderSystem: nothing draws pixels here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}

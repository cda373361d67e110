// Stand-in for Forge's Capability: an identity per kind of capability.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}

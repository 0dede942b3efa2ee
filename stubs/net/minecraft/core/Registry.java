/*
 * Stand-in for the game's Registry, used here only as the type that a registry key names. The
 * entries themselves are kept by the stand-in of Forge's RegistryObject.
 */
package net.minecraft.core;

public interface Registry<T> {
}

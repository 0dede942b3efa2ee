/*
 * Stand-in for Forge's RegisterEvent: posted once on the mod event bus, when every deferred
 * register creates its entries.
 */
package net.minecraftforge.registries;

public class RegisterEvent {
}

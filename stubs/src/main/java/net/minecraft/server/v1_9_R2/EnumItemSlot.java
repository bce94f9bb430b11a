// Stand-in for the server's item slots.
package net.minecraft.server.v1_9_R2;

public enum EnumItemSlot { MAINHAND, OFFHAND, HEAD, CHEST, LEGS, FEET }

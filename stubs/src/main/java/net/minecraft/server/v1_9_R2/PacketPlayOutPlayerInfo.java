// Stand-in for a server packet.
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutPlayerInfo {

	public enum EnumPlayerInfoAction { ADD_PLAYER, REMOVE_PLAYER }

	public PacketPlayOutPlayerInfo(Object... values) {}

}

// Stand-in for the server's world settings.
package net.minecraft.server.v1_9_R2;

public class WorldSettings {

	public enum EnumGamemode { SURVIVAL, CREATIVE }

}

// Stand-in for the server's player interaction manager: all in creative mode.
package net.minecraft.server.v1_9_R2;

import lombok.Getter;

@Getter
public class PlayerInteractManager {

	private WorldSettings.EnumGamemode gameMode = WorldSettings.EnumGamemode.CREATIVE;

}

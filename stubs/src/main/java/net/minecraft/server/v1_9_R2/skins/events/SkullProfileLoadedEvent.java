// Stand-in for a server event.
package net.minecraft.server.v1_9_R2.skins.events;

import com.mojang.authlib.GameProfile;

import lombok.Data;

@Data
public class SkullProfileLoadedEvent {

	private final String name;

	private final GameProfile profile;

}

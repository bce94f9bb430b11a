// Stand-in for a server event.
package net.minecraft.server.v1_9_R2.skins.events;

import com.mojang.authlib.GameProfile;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@RequiredArgsConstructor
public class SkullProfileLoadEvent {

	private final String name;

	@Setter
	private GameProfile profile;

}

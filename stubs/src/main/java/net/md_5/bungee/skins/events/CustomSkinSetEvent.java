// Stand-in for a proxy event.
package net.md_5.bungee.skins.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.md_5.bungee.api.plugin.Event;

@Getter
@RequiredArgsConstructor
public class CustomSkinSetEvent extends Event {

	private final String player, skinOwner;

}

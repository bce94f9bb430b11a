// Stand-in for a proxy event.
package net.md_5.bungee.skins.events;

import lombok.Data;

import net.md_5.bungee.api.plugin.Event;

@Data
public class CustomSkinSetEvent extends Event {

	private final String player, skinOwner;

}

// Stand-in for authlib's profile.
package com.mojang.authlib;

import com.google.common.collect.LinkedHashMultimap;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

import lombok.Getter;

@Getter
public class GameProfile {

	private final LinkedHashMultimap<String, Property> properties = LinkedHashMultimap.create();

	/**
	 * Ignores id and name, unlike authlib, which stores them.
	 */
	public GameProfile(UUID id, String name) {}

}

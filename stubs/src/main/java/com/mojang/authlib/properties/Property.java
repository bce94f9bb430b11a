// Stand-in for authlib's property.
package com.mojang.authlib.properties;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class Property {

	private final String name;

	@Getter
	private final String value, signature;

}

// Stand-in for authlib's property.
package com.mojang.authlib.properties;

import lombok.Data;

@Data
public class Property {

	private final String name, value, signature;

}

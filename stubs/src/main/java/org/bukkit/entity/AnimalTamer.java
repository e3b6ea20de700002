// Stand-in for the server's AnimalTamer: what can own a tamed animal.
package org.bukkit.entity;

public interface AnimalTamer {
}

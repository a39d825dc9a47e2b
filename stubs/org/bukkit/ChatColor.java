// Bukkit stand-in.
package org.bukkit;

public enum ChatColor{
	/**
	 * Only three of Bukkit's colours exist here.
	 */
	BLACK, GREEN, AQUA;

	public String toString(){
		return "§" + "0ab".charAt(ordinal());
	}
}

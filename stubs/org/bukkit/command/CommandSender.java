// Bukkit stand-in.
package org.bukkit.command;

public class CommandSender{

	private final String name;

	public CommandSender(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * Prints instead of delivering the message as Bukkit does.
	 */
	public void sendMessage(String message){
		System.out.println("[to " + name + "] " + message);
	}
}

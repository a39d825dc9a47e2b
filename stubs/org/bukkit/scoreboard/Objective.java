// Bukkit stand-in.
package org.bukkit.scoreboard;

import java.util.HashMap;

public class Objective{

	final HashMap<String, Score> scores = new HashMap<>();
	private final Scoreboard board;
	private String name = "";

	Objective(Scoreboard board){
		this.board = board;
	}

	public void setDisplayName(String name){
		this.name = name;
	}

	/**
	 * Any slot makes this the sidebar; Bukkit uses the slot given.
	 */
	public void setDisplaySlot(DisplaySlot slot){
		board.sidebar = this;
	}

	public Score getScore(String entry){
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	public String toString(){
		StringBuilder text = new StringBuilder(name);
		scores.entrySet().stream().sorted((a, b) -> b.getValue().score - a.getValue().score)
				.forEach(e -> text.append("\n").append(e.getKey()));
		return text.toString();
	}
}

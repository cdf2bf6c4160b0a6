/*
 * Mutable team name and game count, defaulting to empty and zero.
 */
package net.weltetia.vivaBaseball;

public final class TeamInfo {
	public String teamName = "";
	public int gameCount = 0;
}

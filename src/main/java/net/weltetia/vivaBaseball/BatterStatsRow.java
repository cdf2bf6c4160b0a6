/*
 * Holds ten display strings for one batter's line, read and written through paired getters and
 * setters, with no shared state and no order of calls required.
 */
package net.weltetia.vivaBaseball;

/**
 * Holds one batter's line as display strings. Numbers start at "0" and the name starts empty, so
 * a row with no setter calls still renders. Setters store any string unparsed.
 */
public final class BatterStatsRow {
	/**
	 * Empty rather than null, so a caller can render or concatenate the name before setName runs;
	 * setName(null) still stores null, because the setter never checks.
	 */
	private String name = "";
	/**
	 * The counts are held as text and start as "0", not as numbers; nothing parses them, so a
	 * setter can leave a non-numeric string or null here.
	 */
	private String runsBattedIn = "0";
	private String atBats = "0";
	private String hits = "0";
	private String totalBases = "0";
	private String sacrifices = "0";
	private String strikeouts = "0";
	private String walks = "0";
	private String errors = "0";
	private String stolenBases = "0";
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRunsBattedIn() {
		return runsBattedIn;
	}
	public void setRunsBattedIn(String runsBattedIn) {
		this.runsBattedIn = runsBattedIn;
	}
	public String getAtBats() {
		return atBats;
	}
	public void setAtBats(String atBats) {
		this.atBats = atBats;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getTotalBases() {
		return totalBases;
	}
	public void setTotalBases(String totalBases) {
		this.totalBases = totalBases;
	}
	public String getSacrifices() {
		return sacrifices;
	}
	public void setSacrifices(String sacrifices) {
		this.sacrifices = sacrifices;
	}
	public String getStrikeouts() {
		return strikeouts;
	}
	public void setStrikeouts(String strikeouts) {
		this.strikeouts = strikeouts;
	}
	public String getWalks() {
		return walks;
	}
	public void setWalks(String walks) {
		this.walks = walks;
	}
	public String getErrors() {
		return errors;
	}
	public void setErrors(String errors) {
		this.errors = errors;
	}
	public String getStolenBases() {
		return stolenBases;
	}
	public void setStolenBases(String stolenBases) {
		this.stolenBases = stolenBases;
	}
}

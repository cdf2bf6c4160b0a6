/*
 * Plain holder for one pitcher's stats, with every count kept as a string ready for a TextView, so
 * no number formatting or parsing happens here. Stat fields start at "0" and the name at the empty
 * string, so an unset field still shows something. Setters store whatever string they get, with no
 * check.
 */
package net.weltetia.vivaBaseball;

/**
 * One pitcher's line as display strings, plus playerId. PitcherStatsAdapter casts its list
 * elements to this type.
 */
public final class PitcherRecord {
	/**
	 * Null until setPlayerId is called; callers unboxing getPlayerId must check for null first.
	 */
	private Long playerId = null;
	private String name = "";
	/**
	 * Defaults are the string "0", not numbers, and are shown as they stand when no setter is
	 * called.
	 */
	private String pitches = "0";
	private String innings = "0";
	private String battersFaced = "0";
	private String hits = "0";
	private String runsAllowed = "0";
	private String strikeouts = "0";
	private String battersHit = "0";
	private String xba = "0";
	private String stolenBases = "0";
	
	public String getName() {
		return name;
	}
	public void setPlayerId(Long playerId) {
		this.playerId = playerId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPitches() {
		return pitches;
	}
	public void setPitches(String pitches) {
		this.pitches = pitches;
	}
	public String getInnings() {
		return innings;
	}
	public void setInnings(String innings) {
		this.innings = innings;
	}
	public String getBattersFaced() {
		return battersFaced;
	}
	public void setBattersFaced(String battersFaced) {
		this.battersFaced = battersFaced;
	}
	public String getHits() {
		return hits;
	}
	public void setHits(String hits) {
		this.hits = hits;
	}
	public String getRunsAllowed() {
		return runsAllowed;
	}
	public void setRunsAllowed(String runsAllowed) {
		this.runsAllowed = runsAllowed;
	}
	public String getStrikeouts() {
		return strikeouts;
	}
	public void setStrikeouts(String strikeouts) {
		this.strikeouts = strikeouts;
	}
	public String getBattersHit() {
		return battersHit;
	}
	public void setBattersHit(String battersHit) {
		this.battersHit = battersHit;
	}
	public String getXba() {
		return xba;
	}
	public void setXba(String xba) {
		this.xba = xba;
	}
	public String getStolenBases() {
		return stolenBases;
	}
	public void setStolenBases(String stolenBases) {
		this.stolenBases = stolenBases;
	}
	public Long getPlayerId() {
		return playerId;
	}
}

package net.weltetia.vivaBaseball;

/**
 * Pairs a slot index, -1 until set, with a game player; benchPlayer stays null unless the four-argument
 * constructor is used.
 */
final class PositionSlot {
	final FormChangePosition owner;
	public int slot = -1;
	public GamePlayerRecord player = null;
	public PlayerRecord benchPlayer = null;

	public PositionSlot(FormChangePosition owner, int slot, GamePlayerRecord player) {
		this.owner = owner;
		this.slot = slot;
		this.player = player;
	}

	public PositionSlot(FormChangePosition owner, int slot, GamePlayerRecord player, PlayerRecord benchPlayer) {
		this.owner = owner;
		this.slot = slot;
		this.player = player;
		this.benchPlayer = benchPlayer;
	}
}

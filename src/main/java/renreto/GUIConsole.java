/*
 * Text-only GUI that prints each result and counts ties and wins per player. It ignores moves and
 * turn changes, and it can't play, so only computer players can use it.
 */
package renreto;

/**
 * Command-Line "GUI".
 */
public class GUIConsole implements GUI {
	private int tie = 0;
	private int[] won = new int[2];

	public void playerMoved(Field f, int x) {
	}

	public void playerWon(int player) {
		// Player numbers 1 and 2 map to indexes 0 and 1.
		won[player-1]++;
		System.out.println("Player " + player + " won!");
	}

	public void requestMove(int player, PlayerListener l) {
		throw new RuntimeException("VoidGUI can't move");
	}

	public void tie() {
		tie++;
		System.out.println("Tie!");
	}

	public void turnChanged(int player) {
	}

	public int[] getWon() {
		return new int[] {won[0], won[1]};
	}

	public int getTie(){
		return tie;
	}
}

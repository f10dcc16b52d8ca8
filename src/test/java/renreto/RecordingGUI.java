package renreto;

import java.util.concurrent.CountDownLatch;

/**
 * Test GUI: keeps the last board, the result (1 or 2 for a winner, 3 for a tie) and the listener of
 * a local move.
 */
public class RecordingGUI implements GUI {
	Field field;
	/**
	 * Written before over.countDown, so a thread returning from await sees it.
	 */
	int winner = 0;
	PlayerListener listener;
	/**
	 * Counted down once, by a win or a tie, and the tests wait on it.
	 */
	CountDownLatch over = new CountDownLatch(1);

	public void playerMoved(Field f, int x) {
		field = f;
	}

	public void requestMove(int player, PlayerListener l) {
		listener = l;
	}

	public void playerWon(int player) {
		winner = player;
		over.countDown();
	}

	public void tie() {
		winner = 3;
		over.countDown();
	}

	public void turnChanged(int player) {
	}
}

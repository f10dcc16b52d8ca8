package renreto;

import java.awt.EventQueue;

/**
 * Base of the computer players. The board it is given always shows the KI as player 1. Each
 * request is worked out on a thread of its own, and the chosen column reaches the listener on the
 * AWT event thread, where the game's own code runs.
 */
public abstract class KI {
	protected Field field;
	/** column of the opponent's last move, -1 before any move. */
	protected int lastCol;
	private PlayerListener listener;
	private volatile boolean stopped = false;

	public void requestMove(Field field, PlayerListener l, int lastCol) {
		this.field = field;
		this.listener = l;
		this.lastCol = lastCol;
		Thread thread = new Thread() {
			public void run() {
				requestMove();
			}
		};
		thread.start();
	}

	/**
	 * Works out a move on field and answers it once with move.
	 */
	protected abstract void requestMove();

	protected void move(final int column) {
		// The listener of this request is held here, so a later requestMove that replaces it
		// cannot redirect an answer already queued.
		final PlayerListener l = listener;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Checked on the event thread, so a move worked out before stop is dropped as
				// well.
				if (!stopped)
					l.move(column);
			}
		});
	}

	/**
	 * Ends the KI: no move is handed on after this.
	 */
	public void stop() {
		stopped = true;
	}
}

package renreto;

/**
 * Players are numbered 1 and 2. Moves come back later through the PlayerListener, not as return
 * values.
 */
public interface GUI {
	/**
	 * Notifies the GUI that a player moved.
	 * @param f
	 *            field
	 * @param x
	 *            col the player moved (-1 if undefined)
	 */
	public void playerMoved(Field f, int x);

	/**
	 * Requests that the GUI makes a move.
	 * @param l
	 *            PlayerListener implementation. A player can notify the
	 *            referee with his move by calling the move method of this
	 *            target.
	 */
	public void requestMove(int player, PlayerListener l);

	/**
	 * Notifies the GUI that a player won the game.
	 * @param player
	 *            number of the winner
	 */
	public void playerWon(int player);

	/**
	 * Notifies the GUI that no player could win.
	 */
	public void tie();

	/**
	 * Notifies the GUI that it's the other player's turn.
	 * @param player
	 *            the current player
	 */
	public void turnChanged(int player);
}

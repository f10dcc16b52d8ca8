package renreto;

public abstract class Game implements NetworkListener {
	protected GUI gui;
	protected Network net;
	protected Field field = new Field();
	/**
	 * Indexed by player number minus 1, as are ki and playerListeners.
	 */
	protected PlayerType[] players = new PlayerType[2];
	protected KI[] ki = new KI[2];
	/** receive the moves of each player. */
	private PlayerListener[] playerListeners = new PlayerListener[2];

	public static enum PlayerType {
		Local, KI, NetworkClient, NetworkServer
	}

	/**
	 * Notifies the referee with a move.
	 * 
	 * @param player
	 *            current player
	 * @param x
	 *            the stone position
	 */
	protected abstract void playerMove(int player, int x);

	/**
	 * Initializes the game.
	 * @param gui
	 *            GUI on which the game is based
	 * @param player1
	 *            player type of the first player or client
	 * @param player2
	 *            player type of the second player or client
	 * @param ki
	 *            KI implementations for the computer players
	 */
	public Game(GUI gui, PlayerType player1, PlayerType player2, KI[] ki) {
		this.gui = gui;
		players[0] = player1;
		players[1] = player2;

		// At most two entries fit. A longer array throws.
		for (int i = 0; i < ki.length; i++)
			this.ki[i] = ki[i];

		// Each listener fixes its player number, so a reported move is always credited to that
		// player.
		playerListeners[0] = new PlayerListener() {
			public void move(int x) {
				playerMove(1, x);
			}
		};
		playerListeners[1] = new PlayerListener() {
			public void move(int x) {
				playerMove(2, x);
			}
		};
	}

	/**
	 * Initializes the referee and gives the first move.
	 */
	public abstract void start();

	/**
	 * Requests the GUI or KI to make a move.
	 * 
	 * @param player
	 *            current player.
	 */
	protected void requestMove(int player, int lastCol) {
		// The network types do nothing here, because remote moves arrive as packets instead.
		switch (players[player-1]) {
			case Local:
				gui.requestMove(player, playerListeners[player-1]);
				break;
			case KI:
				// clone the field for KI
				Field f = field.clone();
				// Player 2's KI gets a swapped board, so every KI plays as player 1.
				if (player == 2) {
					f.swap();
				}
				ki[player-1].requestMove(f, playerListeners[player-1], lastCol);
				break;
		}
	}

	/**
	 * Ends the game and stops the KIs.
	 */
	protected void endGame(boolean isNetwork) {
		if (isNetwork)
			net.send(new NetPacket(NetPacket.ID.Close));
		if (ki[0] != null)
			ki[0].stop();
		if (ki[1] != null)
			ki[1].stop();
	}
}

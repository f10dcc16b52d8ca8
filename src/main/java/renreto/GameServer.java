package renreto;

public class GameServer extends Game {
	private boolean isNetwork;
	/** player whose move is currently expected, 0 if none. */
	private int turn = 0;

	/**
	 * Initializes the game server with game settings.
	 * 
	 * @param gui
	 *            GUI on which the game is based
	 * @param player1
	 *            player type of the first player
	 * @param player2
	 *            player type of the second player or client
	 * @param ki
	 *            KI implementations for the computer players
	 */
	public GameServer(GUI gui, PlayerType player1, PlayerType player2, KI[] ki) {
		super(gui, player1, player2, ki);

		// A remote player is always player 2.
		isNetwork = player2 == PlayerType.NetworkClient;
		if (isNetwork)
			net = new NetworkServer(this, 4083);
	}

	public GameServer(GUI gui, PlayerType player1, PlayerType player2, KI[] ki, int port) {
		super(gui, player1, player2, ki);

		isNetwork = player2 == PlayerType.NetworkClient;
		if (isNetwork)
			net = new NetworkServer(this, port);
	}

	@Override
	protected void playerMove(int player, int x) {
		// Cleared first, so a PlayerMove packet arriving while this move is handled is rejected.
		turn = 0;
		int y = field.add(x, player);
		if (isNetwork) {
			NetPacket packet = field.toPacket();
			packet.add(x);
			net.send(packet);
		}
		// The GUI gets a copy, so later moves do not change what it holds.
		gui.playerMoved(field.clone(), x);

		if (field.hasPlayerWon(player, x, y)) {
			if (isNetwork)
				if (player == 1) {
					// Winner numbers are swapped for the client: a server player 1 win is sent as
					// OpponentWon.
					net.send(new NetPacket(NetPacket.ID.OpponentWon));
				} else {
					net.send(new NetPacket(NetPacket.ID.YouWon));
				}
			gui.playerWon(player);
			endGame(isNetwork);
		} else if (field.isFull()) {
			if (isNetwork)
				net.send(new NetPacket(NetPacket.ID.Tie));
			gui.tie();
			endGame(isNetwork);
		} else {
			// switch player
			player = (player == 1) ? 2 : 1;
			requestMove(player, x);
		}
	}

	public void start() {
		// A network game waits for the client's Version packet before the first move is requested.
		if (isNetwork) {
			net.start();
		} else {
			gui.playerMoved(field, -1);
			requestMove(1, -1);
		}
	}

	@Override
	protected void requestMove(int player, int lastCol) {
		if (isNetwork) {
			if (player == 1) {
				net.send(new NetPacket(NetPacket.ID.OpponentTurn));
			} else {
				net.send(new NetPacket(NetPacket.ID.YourTurn));
			}
		}
		// Set before the request, so player 2's PlayerMove packet passes the check in packetReceived.
		turn = player;
		gui.turnChanged(player);
		super.requestMove(player, lastCol);
	}

	public void packetReceived(NetPacket packet) {
		System.out.println("<< " + packet.getID());

		switch (packet.getID()) {
			case NetPacket.ID.Version:
				int version = packet.readInt();
				if (version != Network.VERSION) {
					net.send(new NetPacket(NetPacket.ID.BadVersion));
				} else {
					NetPacket newPacket = field.toPacket();
					newPacket.add(-1);
					net.send(newPacket);
					// The -1 appended above means no last column, the same as in this GUI call.
					gui.playerMoved(field, -1);
					requestMove(1, -1);
				}
				break;

			case NetPacket.ID.PlayerMove:
				int col = packet.readInt();
				// Rejects out-of-turn moves, out-of-range columns and full columns, so field.add
				// below cannot throw.
				if (turn != 2 || col < 0 || col >= Field.WIDTH || field.isColFull(col)) {
					System.err.println("GameServer: Invalid move received");
					break;
				}
				playerMove(2, col);
				break;

			default:
				System.err.println("GameServer: Unknown packet received");
				break;
		}
	}
}

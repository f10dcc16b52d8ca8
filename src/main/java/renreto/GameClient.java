package renreto;

public class GameClient extends Game {
	private int lastCol = -1;

	/**
	 * Initializes the network client game with game settings.
	 * 
	 * @param gui
	 *            GUI on which the game is based
	 * @param player1
	 *            player type of the first player
	 * @param player2
	 *            player type of the second player
	 * @param ki
	 *            KI implementations for the computer players
	 * @param ip
	 *            server address
	 * @param port
	 *            server port
	 */
	public GameClient(GUI gui, PlayerType player1, PlayerType player2, KI[] ki, String ip, int port) {
		super(gui, player1, player2, ki);
		net = new NetworkClient(this, ip, port);
	}

	@Override
	protected void playerMove(int player, int x) {
		// The move is not applied locally. The server answers with a Field packet holding the new
		// board.
		net.send(new NetPacket(NetPacket.ID.PlayerMove).add(x));
	}

	@Override
	public void start() {
		net.start();
		// The server replies with BadVersion if the versions differ.
		net.send(new NetPacket(NetPacket.ID.Version).add(Network.VERSION));
	}

	public void packetReceived(NetPacket packet) {
		System.out.println("<< " + packet.getID());

		switch (packet.getID()) {
			case NetPacket.ID.BadVersion:
				System.err.println("GameClient: Bad version");
				break;

			case NetPacket.ID.YourTurn:
				// Locally the client always plays as player 1.
				gui.turnChanged(1);
				requestMove(1, lastCol);
				break;

			case NetPacket.ID.OpponentTurn:
				gui.turnChanged(2);
				break;

			case NetPacket.ID.Field:
				field = Field.fromPacket(packet);
				// The server's numbering is swapped, so the local player becomes 1.
				field.swap();
				lastCol = packet.readInt();
				gui.playerMoved(field, lastCol);
				break;

			case NetPacket.ID.YouWon:
				// The server sends YouWon when its player 2, the client, wins.
				gui.playerWon(1);
				endGame(true);
				break;

			case NetPacket.ID.OpponentWon:
				gui.playerWon(2);
				endGame(true);
				break;

			case NetPacket.ID.Tie:
				gui.tie();
				endGame(true);
				break;

			default:
				System.err.println("GameClient: Unknown packet received");
				break;
		}
	}
}

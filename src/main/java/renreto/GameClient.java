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
	protected void playerMove(int target, int x) {
		// The move is not applied locally. The server answers with packet 4 holding the new board.
		net.send(new NetPacket(5).add(x));
	}

	@Override
	public void start() {
		net.start();
		// Packet 0 carries protocol version 1. The server replies with packet 1 if the versions
		// differ.
		net.send(new NetPacket(0).add(1));
	}

	public void packetReceived(NetPacket packet) {
		System.out.println("<< " + packet.getID());

		switch (packet.getID()) {
			case 1:
				System.err.println("GameClient: Bad version");
				break;

			case 2:
				// Packet 2 means it is the client's turn. Locally the client always plays as
				// player 1.
				gui.turnChanged(1);
				requestMove(1, lastCol);
				break;

			case 3:
				gui.turnChanged(2);
				break;

			case 4:
				field = Field.fromPacket(packet);
				// The server's numbering is swapped, so the local player becomes 1.
				field.swap();
				lastCol = packet.readInt();
				gui.playerMoved(field, lastCol);
				break;

			case 6:
				// The server sends 6 when its player 2, the client, wins.
				gui.playerWon(1);
				endGame(true);
				break;

			case 7:
				gui.playerWon(2);
				endGame(true);
				break;

			case 8:
				gui.tie();
				endGame(true);
				break;

			default:
				System.err.println("GameClient: Unknown packet received");
				break;
		}
	}
}

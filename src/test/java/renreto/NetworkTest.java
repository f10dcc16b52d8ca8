/*
 * Plays a game over a loopback socket between a GameServer and a GameClient and compares what both
 * sides saw, checks that a raw client sending another version number gets a BadVersion reply, and
 * feeds packets to an unstarted server to see that moves out of turn or into a full column are
 * refused.
 */
package renreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NetworkTest {
	private static int freePort() throws Exception {
		// Port 0 lets the system choose a free port; the socket is closed again so the game server
		// can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test(timeout = 60000)
	public void serverAndClientPlayToMatchingResults() throws Exception {
		int port = freePort();
		RecordingGUI serverGui = new RecordingGUI();
		RecordingGUI clientGui = new RecordingGUI();
		new GameServer(serverGui, Game.PlayerType.KI, Game.PlayerType.NetworkClient, new KI[] {new KISimple(), null}, port).start();
		GameClient client;
		do {
			client = new GameClient(clientGui, Game.PlayerType.KI, Game.PlayerType.NetworkServer, new KI[] {new KIMinMax(6), null}, "127.0.0.1", port);
			client.start();
			// A refused connection, before the server listens, ends the client's thread at once.
			client.net.join(500);
		} while (!client.net.isAlive());
		assertTrue(serverGui.over.await(60, TimeUnit.SECONDS));
		assertTrue(clientGui.over.await(10, TimeUnit.SECONDS));
		// A tie, 3, reads the same on both sides; otherwise the winner is mirrored: 1 on the
		// server is 2 on the client and the other way round.
		assertEquals(serverGui.winner == 3 ? 3 : 3 - serverGui.winner, clientGui.winner);
		// Each side sees its own stones as player 1's.
		clientGui.field.swap();
		for (int x = 0; x < Field.WIDTH; x++)
			for (int y = 0; y < Field.HEIGHT; y++)
				assertEquals(serverGui.field.get(x, y), clientGui.field.get(x, y));
	}

	@Test(timeout = 60000)
	public void clientOfAnotherVersionGetsBadVersion() throws Exception {
		int port = freePort();
		new GameServer(new RecordingGUI(), Game.PlayerType.Local, Game.PlayerType.NetworkClient, new KI[2], port).start();
		Socket socket = null;
		// Retries up to 50 times, 100 ms apart, while the server is not yet listening, then
		// rethrows the last refusal.
		for (int i = 0; socket == null; i++) {
			try {
				socket = new Socket("127.0.0.1", port);
			} catch (ConnectException e) {
				if (i == 50)
					throw e;
				Thread.sleep(100);
			}
		}
		socket.getOutputStream().write(new NetPacket(NetPacket.ID.Version).add(2).stream());
		byte[] reply = new byte[8];
		// readFully blocks until 8 bytes have come; the first four are decoded as the reply's
		// packet id.
		new DataInputStream(socket.getInputStream()).readFully(reply);
		assertEquals(NetPacket.ID.BadVersion, NetPacket.byteArrayToInt(new byte[] {reply[0], reply[1], reply[2], reply[3]}));
		socket.close();
	}

	@Test
	public void serverRefusesMovesOutOfTurnOrIntoAFullColumn() {
		RecordingGUI gui = new RecordingGUI();
		// Not started: the packets go straight to the server, and its replies stay queued.
		GameServer server = new GameServer(gui, Game.PlayerType.Local, Game.PlayerType.NetworkClient, new KI[2], 0);
		server.packetReceived(new NetPacket(NetPacket.ID.Version).add(1));
		// Player 1 is local and to play, so the client's move is refused and the cell stays empty.
		server.packetReceived(new NetPacket(NetPacket.ID.PlayerMove).add(0));
		assertEquals(0, server.field.get(0, 0));
		// Alternate stones fill column 0 without a win.
		for (int i = 0; i < 3; i++) {
			gui.listener.move(0);
			server.packetReceived(new NetPacket(NetPacket.ID.PlayerMove).add(0));
		}
		assertEquals(2, server.field.get(0, Field.HEIGHT - 1));
		gui.listener.move(1);
		// Column 0 is full, so this move is refused and the client is still to play, which lets
		// the next move land in column 2 at row 0.
		server.packetReceived(new NetPacket(NetPacket.ID.PlayerMove).add(0));
		server.packetReceived(new NetPacket(NetPacket.ID.PlayerMove).add(2));
		assertEquals(2, server.field.get(2, 0));
	}
}

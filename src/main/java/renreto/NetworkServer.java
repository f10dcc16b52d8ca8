package renreto;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Waits on the port for one client, then stops listening and runs the packet loop over that
 * connection.
 */
public class NetworkServer extends Network {
	private int port;

	public NetworkServer(NetworkListener listener, int port) {
		super(listener);
		this.port = port;
	}

	public void run() {
		// The server socket is closed once the one client is in, so the port is free again.
		try (ServerSocket server = new ServerSocket(port)) {
			// Blocks until a client connects. If it fails, the thread ends without entering the
			// packet loop.
			socket = server.accept();
			in = socket.getInputStream();
			out = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The loop runs after the server socket is closed, over the accepted connection only.
		super.run();
	}
}

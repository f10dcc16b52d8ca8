package renreto;

import java.io.IOException;
import java.net.Socket;

/**
 * Connects to the server, then runs the packet loop; packets queued before the connection stands
 * are written once it does.
 */
public class NetworkClient extends Network {
	private String host;
	private int port;

	public NetworkClient(NetworkListener listener, String host, int port) {
		super(listener);
		this.host = host;
		this.port = port;
	}

	public void run() {
		try {
			// Blocks until connected. If the connection fails, the thread ends without entering
			// the packet loop.
			socket = new Socket(host, port);
			in = socket.getInputStream();
			out = socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The streams are set first, so the loop can read and write.
		super.run();
	}
}

/*
 * Runs a background thread that exchanges NetPackets over a socket. Subclasses must open socket,
 * in and out before the thread starts. Each loop writes all queued outgoing packets, then takes
 * one non-blocking step of reading the incoming frame, then sleeps 100 ms, and stops once the
 * socket is closed. The state of the frame being parsed is kept between read calls. Finished
 * packets go to inQueue and reach the listener on the AWT event thread.
 */
package renreto;

import java.awt.EventQueue;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class Network extends Thread {
	protected Socket socket;
	protected InputStream in;
	protected OutputStream out;

	private NetworkListener listener;

	private boolean headerReceived=false;
	private int size;
	private boolean sizeReceived=false;
	private NetPacket inPacket;

	private ArrayBlockingQueue<NetPacket> inQueue = new ArrayBlockingQueue<NetPacket>(100); 
	private ArrayBlockingQueue<NetPacket> outQueue = new ArrayBlockingQueue<NetPacket>(100); 

	public static final int VERSION = 1;

	public Network(NetworkListener listener) {
		this.listener=listener;
	}

	/**
	 * Each emitted packet schedules exactly one run, so packets are delivered in arrival order,
	 * one poll per packet.
	 */
	private Runnable received = new Runnable() {
		public void run() {
			NetPacket p = inQueue.poll();
			listener.packetReceived(p);
		}
	};

	public void run() {
		while(!socket.isClosed()){
			while(!outQueue.isEmpty()){
				try{
					NetPacket p = outQueue.poll();
					System.out.println(">> "+p.getID());
					// A Close packet is not written; it closes the socket, which also ends the
					// outer loop.
					if(p.getID() == NetPacket.ID.Close) {
						close();
						break;
					}
					out.write(p.stream());
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				read();
				sleep(100);
			} catch (EOFException e) {

			} catch (IOException e) {
				try {
					// Any other I/O failure closes the socket and so ends the thread.
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void read() throws IOException, InterruptedException {
		if(!headerReceived){ 
			// in.available is checked first so the thread does not block on a header that has not
			// fully arrived.
			if(in.available() < 4) return;
			byte[] h = new byte[4];
			in.read(h);
			inPacket = new NetPacket(NetPacket.byteArrayToInt(h));
			headerReceived=true;
		}

		if(!sizeReceived) {
			if(in.available() < 4) return;
			byte[] s = new byte[4];
			in.read(s);
			size = NetPacket.byteArrayToInt(s);
			if(size < 0)
				throw new IOException("Invalid packet size: " + size);
			sizeReceived=true;
			// An empty payload finishes the packet without a payload read.
			if(size == 0) {
				emitPacket();
				return;
			}
		}

		// read no more than has arrived so far; the rest follows in later calls
		byte[] d = new byte[Math.min(size, Math.max(in.available(), 1))];
		int l = in.read(d);
		// -1: the peer closed the connection inside the packet
		if(l < 0)
			throw new IOException("Connection closed");
		// only the bytes actually read belong to the packet
		if(l > 0)
			inPacket.add(Arrays.copyOf(d, l));
		size-=l;
		if(size==0)
			emitPacket();
	}

	/**
	 * Parse state is reset before queueing, so the next read starts a new header; put blocks while
	 * 100 packets wait.
	 */
	private void emitPacket() throws InterruptedException {
		NetPacket p = inPacket;
		headerReceived=false;
		sizeReceived=false;
		inPacket=null;

		inQueue.put(p);
		EventQueue.invokeLater(received);
	}

	public void send(NetPacket p) {
		try {
			// Blocks the caller while 100 packets are already waiting to be sent.
			outQueue.put(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void close() {
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

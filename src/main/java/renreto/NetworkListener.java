/*
 * Receives each complete packet from Network on the AWT event thread.
 */
package renreto;

public interface NetworkListener {
	public void packetReceived(NetPacket p);
}

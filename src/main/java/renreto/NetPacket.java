/*
 * Holds a network message: an int id and a growable byte payload with a read cursor. add appends
 * bytes or 4-byte ints to the payload, and readInt or readByteArray consume it from the cursor
 * onward. Ints use little-endian byte order. stream builds the wire form that Network.read parses
 * back: id, then payload length, then payload.
 */
package renreto;

import java.io.Serializable;
import java.util.ArrayList;

public class NetPacket implements Serializable {
	private static final long serialVersionUID = 1L;
	public static class ID {
		public final static int Version = 0;
		public final static int BadVersion = 1;
		
		public final static int YourTurn = 2;
		public final static int OpponentTurn = 3;
		
		public final static int Field = 4;
		
		public final static int PlayerMove = 5;
		public final static int YouWon = 6;
		public final static int OpponentWon = 7;
		public final static int Tie = 8;
		public final static int Close = 9;
	}
	
	private int id;
	
	private ArrayList<Byte> data = new ArrayList<Byte>();
	private int pos=0;

	public NetPacket() {}

	public NetPacket(int id) {
		setID(id);
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}
	
	public int getSize() {
		return data.size();
	}
	
	public int getPos() {
		return pos;
	}
	
	public void seek(int p) {
		pos=p;
	}
	
	/**
	 * A length of -1 reads to the end. Otherwise the end is clipped to the payload. Example: 10
	 * bytes, pos 8, length 4 gives end 10, two bytes returned and pos 10.
	 */
	public byte[] readByteArray(int length) {
		int end;
		if(length==-1) end = data.size();
		else end = Math.min(pos + length, data.size());
		
		byte[] bytes = new byte[end - pos];

		for (int i = pos; i < end; i++) {
			try {
				bytes[i - pos] = data.get(i);
			} catch (Exception e) { /* Should never be reached */
				e.printStackTrace();
			}
		}
		pos = end;
		return bytes;
	}

	public int readInt() {
		// Checked first so byteArrayToInt is never given a short array.
		if (getSize() - getPos() < 4) {
			throw new IllegalStateException("Not enough bytes available");
		}
		return byteArrayToInt(readByteArray(4));
	}

	public void setData(byte[] data) {
		this.data.clear();
		add(data);
		// The cursor restarts at 0 for the new payload.
		pos=0;
	}
	
	public NetPacket add(byte[] b) {
		for(int i=0;i<b.length;i++)
			data.add(b[i]);
		
		return this;
	}
	
	public NetPacket add(int i) {
		add(intToByteArray(i));
		return this;
	}
	
	public byte[] getData() {
		byte[] bytes = new byte[data.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = data.get(i);
		}
		return bytes;
	}
	
	public String getString() {
		// Decodes with the platform default charset.
		return new String(getData());
	}

	public byte[] stream() {
		byte[] id = NetPacket.intToByteArray(this.id);
		byte[] data = getData();
		// Holds the payload length only, not counting the 8 header bytes. Example: id 5 with a
		// 4-byte payload streams 12 bytes.
		byte[] length = NetPacket.intToByteArray(data.length);

		byte[] result = new byte[id.length + data.length + length.length];
		System.arraycopy(id, 0, result, 0, id.length);
		System.arraycopy(length, 0, result, id.length, length.length);
		System.arraycopy(data, 0, result, id.length + length.length,data.length);
		
		return result;
	}

	public static int byteArrayToInt(byte[] b) {
		if (b.length != 4)
			throw new IllegalArgumentException("Byte Array length must be 4");

		int result = 0;
		for(int i = 0; i < 4; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending. Example: {0x01, 0x02, 0,
			// 0} gives 0x0201 = 513.
			result |= (b[i] & 0xFF) << (8*i);
		}
		return result;
	}

	public static byte[] intToByteArray(int i) {
		byte[] b = new byte[4];
		for (int j = 0; j < 4; j++)
			b[j] |= (i >> (j * 8)) & 0xFF;

		return b;
	}
}

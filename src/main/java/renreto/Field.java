/*
 * Holds a board of 7 columns by 6 rows, where a cell is 0 when empty or else holds a player
 * number, 1 or 2. Stones drop to the lowest free cell. The win test starts from the last stone
 * placed, and the board is written to and read from NetPacket column by column, bottom to top.
 */
package renreto;

public class Field implements Cloneable {
	private static final long serialVersionUID = 1L;

	public static final int WIDTH = 7;
	public static final int HEIGHT = 6;

	/**
	 * Indexed as [column][row], with row 0 at the bottom.
	 */
	private transient int[][] field = new int[WIDTH][HEIGHT];

	public Field() {
		clear();
	}

	/**
	 * Keeps the passed array itself without copying it, so clone must hand in a fresh array.
	 */
	private Field(int[][] f) {
		field = f;
	}

	@Override
	public Field clone() {
		int[][] f = new int[WIDTH][HEIGHT];
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++)
				f[x][y] = field[x][y];
		return new Field(f);
	}

	public int get(int x, int y) {
		return field[x][y];
	}

	public void set(int x, int y, int value) {
		assert x >= 0 && x < WIDTH;
		assert y >= 0 && y < HEIGHT;
		field[x][y] = value;
	}

	/**
	 * Returns the row the stone landed in; for example, a column holding two stones gets the new
	 * one at y=2. A full column throws instead.
	 */
	public int add(int x, int value) {
		assert x >= 0 && x < WIDTH;
		for (int y = 0; y < HEIGHT; y++) {
			if (field[x][y] == 0) {
				field[x][y] = value;
				return y;
			}
		}
		throw new RuntimeException("Can't add stone, col full (x = " + x + ")");
	}

	public void clear() {
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++)
				field[x][y] = 0;
	}

	public boolean isEmpty() {
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++)
				if (field[x][y] != 0)
					return false;
		return true;
	}

	/**
	 * Stones stack from the bottom, so a taken top cell means the column is full.
	 */
	public boolean isColFull(int x) {
		assert x >= 0 && x < WIDTH;
		if (field[x][HEIGHT - 1] != 0) {
			return true;
		}
		return false;
	}

	public boolean isFull() {
		for (int x = 0; x < WIDTH; x++) {
			if (!isColFull(x)) {
				return false;
			}
		}
		return true;
	}

	public int getStonesLeft(int player) {
		// Each player starts with 7*6/2 = 21 stones, and this counts down once per stone of that
		// player.
		int left = WIDTH * HEIGHT / 2;
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < HEIGHT; y++) {
				if (field[x][y] == player) {
					left--;
				} else if (field[x][y] == 0) {
					// nothing
				}
			}
		}
		return left;
	}

	/**
	 * Exchanges players 1 and 2 so the same board can be read from the other player's side.
	 */
	public void swap() {
		for (int x = 0; x < WIDTH; x++) {
			for (int y = 0; y < HEIGHT; y++) {
				if (field[x][y] == 1) {
					field[x][y] = 2;
				} else if (field[x][y] == 2) {
					field[x][y] = 1;
				}
			}
		}
	}

	/**
	 * Reads 42 ints in the same order toPacket writes them, so the packet must hold at least that
	 * many.
	 */
	public static Field fromPacket(NetPacket packet) {
		Field field = new Field();
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++)
				field.set(x, y, packet.readInt());
		return field;
	}

	/**
	 * Converts the field data to a NetPacket.
	 * 
	 * @return the field data as NetPacket
	 */
	public NetPacket toPacket() {
		// Callers append the last column after the board.
		NetPacket packet = new NetPacket(NetPacket.ID.Field);
		for (int x = 0; x < WIDTH; x++)
			for (int y = 0; y < HEIGHT; y++)
				packet.add(get(x, y));
		return packet;
	}

	/**
	 * Finds the topmost stone in the passed column.
	 * @param x checked column
	 * @return row of the last stone in the column, -1 if the column is empty
	 */
	public int lastStone(int x){
		// The first empty cell lies just above the top stone; an empty column gives -1 and a full
		// one gives 5.
		for(int y=0; y<HEIGHT; y++){
			if(get(x, y) == 0){
				return y-1;
			}
		}
		return HEIGHT-1;
	}
	
	/**
	 * Checks if a player has won the current game.
	 * 
	 * @return true if player has won the game, otherwise false.
	 */
	public boolean hasPlayerWon(int player, int lastX, int lastY) {
		// Counts the line of the player's stones through the last stone, walking both ways from
		// it. For example, stones in columns 1 to 3 plus a new one in column 4 give row = 4.
		int row = 1;
		int x = lastX - 1;
		int y;
		while (x >= 0 && field[x][lastY] == player) {
			row++;
			x--;
		}
		x = lastX + 1;
		while (x < WIDTH && field[x][lastY] == player) {
			row++;
			x++;
		}
		if (row >= 4) {
			return true;
		}

		// Only looks downward, because nothing can lie above the newest stone of a column.
		row = 1;
		y = lastY - 1;
		while (y >= 0 && field[lastX][y] == player) {
			row++;
			y--;
		}
		if (row >= 4) {
			return true;
		}

		// Checks the rising diagonal, down-left and then up-right.
		row = 1;
		x = lastX - 1;
		y = lastY - 1;
		while (x >= 0 && y >= 0 && field[x][y] == player) {
			row++;
			x--;
			y--;
		}
		x = lastX + 1;
		y = lastY + 1;
		while (x < WIDTH && y < HEIGHT && field[x][y] == player) {
			row++;
			x++;
			y++;
		}
		if (row >= 4) {
			return true;
		}

		// Checks the falling diagonal, down-right and then up-left.
		row = 1;
		x = lastX + 1;
		y = lastY - 1;
		while (x < WIDTH && y >= 0 && field[x][y] == player) {
			row++;
			x++;
			y--;
		}
		x = lastX - 1;
		y = lastY + 1;
		while (x >= 0 && y < HEIGHT && field[x][y] == player) {
			row++;
			x--;
			y++;
		}
		if (row >= 4) {
			return true;
		}

		return false;
	}

}

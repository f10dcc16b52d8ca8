package renreto;

import java.util.Random;

/**
 * Simple KI: takes a winning move, blocks the opponent's winning move,
 * otherwise picks a weighted random column.
 */
public class KISimple extends KI {
	private Random ran = new Random();

	@Override
	protected void requestMove() {

		// first move
		if (lastCol == -1) {
			move(3);
			return;
		}

		// free to win ?
		int[] me = willPlayerWin(1);
		if (me.length > 0) {
			int col;
			if (me.length > 1)
				col = ran.nextInt(me.length);
			else
				col = 0;
			move(me[col]);
			return;
		}

		// won't lose ?
		int[] enemy = willPlayerWin(2);
		if (enemy.length > 0) {
			int col;
			if (enemy.length > 1)
				col = ran.nextInt(enemy.length);
			else
				col = 0;
			move(enemy[col]);
			return;
		}
			
		/*
		 * Every column gets a weight: a base value of 1 plus the own
		 * stones counted near its last stone. Full columns get zero so
		 * they are never chosen. The weights are squared to enforce a
		 * "trend" and summed up for a weighted random choice.
		 */

		int[] cols = new int[Field.WIDTH];

		// set base weight
		for (int i = 0; i < cols.length; i++) {
			cols[i] = 1;
		}

		// look through all Columns
		for (int x = 0; x < Field.WIDTH; x++) {

			// look through the stones around the last stone of the column
			int y = field.lastStone(x);
			// lastStone returns HEIGHT-1 only for a full column.
			if (y != Field.HEIGHT-1) {
				for (int col = Math.max(x - 1, 0); col <= Math.min(x + 1, Field.WIDTH-1); col++) {
					for (int row = Math.max(y - 1, 0); row <= Math.min(y + 1, Field.HEIGHT-1); row++) {
						if (field.get(col, row) == 1) {
							cols[x]++;
						}
					}
				}
			} else {
				// if column is full set zero
				cols[x] = 0;
			}
		}

		int count = 0;

		for (int i = 0; i < cols.length; i++) {
			cols[i] *= cols[i]; // enforce "trend"
			count += cols[i];
		}

		// ranNum runs from 1 to count, so column i is picked with chance cols[i]/count. For
		// weights 1,4,0, count is 5: a value of 1 picks column 0 and 2 to 5 pick column 1. A zero
		// weight is never picked.
		int ranNum = ran.nextInt(count)+1;
		
		for (int i = 0; i < cols.length; i++) {
			ranNum -= cols[i];
			if (ranNum <= 0) {
				move(i);
				return;
			}
		}
	}


	/**
	 * Returns the columns where the player's next stone would make four in a row. The array is
	 * empty if there are none.
	 */
	private int[] willPlayerWin(int player) {
		int[] result = new int[Field.WIDTH];
		int count = 0;
		for (int x = 0; x < Field.WIDTH; x++) {
			if (!field.isColFull(x)) {
				Field f = field.clone();
				int y = f.add(x, player);
				if (f.hasPlayerWon(player, x, y))
					result[count++] = x;
			}
		}
		int[] newResult = new int[count];
		System.arraycopy(result, 0, newResult, 0, newResult.length);
		return newResult;
	}
}

/*
 * Chooses a column by minimax on cloned boards, where this KI is player 1 and the opponent is
 * player 2. A score of 1 means player 1 wins, -1 means player 2 wins and 0 means open. Equal best
 * scores are settled at random.
 */
package renreto;

import java.util.ArrayList;
import java.util.Random;

/**
 * Minimax KI, 2 levels deep.
 */
public class KICrazyBug extends KI {
	private static final int MAX_LEVEL = 2;
	private Random ran = new Random();

	@Override
	protected void requestMove() {
		// first move
		if (lastCol == -1) {
			// lastCol is -1 when no move came before, and column 3 is the middle of the seven.
			move(3);
			return;
		}
		int bestScore = Integer.MIN_VALUE;
		ArrayList<Integer> best = new ArrayList<Integer>();
		for (int x = 0; x < Field.WIDTH; x++) {
			if (!field.isColFull(x)) {
				Field tempField = field.clone();
				int y = tempField.add(x, 1);
				int score;
				if (tempField.hasPlayerWon(1, x, y)) {
					score = 1;
				} else {
					// Searches the opponent's replies one level down.
					score = minmax(tempField, 2, 1, x, y);
				}
				if (score > bestScore) {
					best.clear();
					best.add(x);
					bestScore = score;
				} else if (score == bestScore) {
					best.add(x);
				}
			}
		}
		if (best.size() == 1) {
			move(best.get(0));
		} else {
			// Picks evenly among the columns that share the best score.
			move(best.get(ran.nextInt(best.size())));
		}
	}

	private int minmax(Field f, int player, int level, int lastX, int lastY) {
		// search depth reached
		if (level == MAX_LEVEL) {
			if (f.hasPlayerWon(player, lastX, lastY)) {
				return (player == 1 ? 1 : -1);
			}
			return 0;
		}
		// recursive
		int score;
		// Starts from the worst value for the side to move, so the first legal move always
		// replaces it.
		int bestScore = (player == 1 ? Integer.MIN_VALUE : Integer.MAX_VALUE);
		for (int x = 0; x < Field.WIDTH; x++) {
			if (!f.isColFull(x)) {
				Field tempField = f.clone();
				int y = tempField.add(x, player);
				if (tempField.hasPlayerWon(player, x, y)) {
					score = (player == 1 ? 1 : -1);
				} else {
					score = minmax(tempField, (player == 1 ? 2 : 1), level + 1, x, y);
				}
				if ((player == 1 && score > bestScore) || (player == 2 && score < bestScore)) {
					bestScore = score;
				}
				// No better score than an immediate win exists, so the remaining columns are
				// skipped.
				if ((player == 1 && bestScore == 1) || (player == 2 && bestScore == -1)) {
					return bestScore;
				}
			}
		}
		return bestScore;
	}
}

package renreto;

import java.util.ArrayList;
import java.util.Random;

/**
 * Minimax KI with alpha-beta pruning that looks depth moves ahead. A win scores the more the
 * sooner it comes: player 1's wins count positive, player 2's negative.
 */
public class KIMinMax extends KI {
	/** Centre columns first, so that good moves are found early and more lines are cut off. */
	private static final int[] ORDER = {3, 2, 4, 1, 5, 0, 6};
	private int depth;
	private Random ran = new Random();

	public KIMinMax(int depth) {
		this.depth = depth;
	}

	@Override
	protected void requestMove() {
		// Below every reachable score (a win scores at most depth, a loss at least -depth+1), so
		// the first free column always becomes best. Example: depth 6 starts at -7.
		int bestScore = -depth - 1;
		ArrayList<Integer> best = new ArrayList<Integer>();
		for (int x : ORDER) {
			if (!field.isColFull(x)) {
				// Only scores above bestScore - 1 need to be exact, so that equal columns are all
				// found.
				int score = minmax(x, 1, depth, bestScore - 1, depth + 1);
				if (score > bestScore) {
					best.clear();
					best.add(x);
					bestScore = score;
				} else if (score == bestScore) {
					best.add(x);
				}
			}
		}
		// Columns with equal scores are chosen between at random.
		move(best.get(ran.nextInt(best.size())));
	}

	/**
	 * Drops a stone of player into column x, scores the board looking level moves ahead
	 * including this one, and takes the stone back.
	 */
	private int minmax(int x, int player, int level, int alpha, int beta) {
		int y = field.add(x, player);
		int score;
		if (field.hasPlayerWon(player, x, y)) {
			// The level left at the win ranks it: at depth 6, a win on this move scores 6, and one
			// two plies later scores 4.
			score = (player == 1 ? level : -level);
		} else if (level == 1 || field.isFull()) {
			// Level 1 is the last ply looked at; a full board without a win is a tie.
			score = 0;
		} else {
			int next = (player == 1 ? 2 : 1);
			// The board is not full here, so at least one column is free and the loop replaces
			// this start value.
			score = (next == 1 ? Integer.MIN_VALUE : Integer.MAX_VALUE);
			for (int col : ORDER) {
				if (field.isColFull(col))
					continue;
				int s = minmax(col, next, level - 1, alpha, beta);
				if (next == 1) {
					score = Math.max(score, s);
					alpha = Math.max(alpha, s);
				} else {
					score = Math.min(score, s);
					beta = Math.min(beta, s);
				}
				if (alpha >= beta)
					break;
			}
		}
		// The stone is taken back on every path, so field is the same after each call as before.
		field.set(x, y, 0);
		return score;
	}
}

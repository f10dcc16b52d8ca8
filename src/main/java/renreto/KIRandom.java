/*
 * Picks a random column among those not full. At least one must be free, since nextInt(0) throws.
 */
package renreto;

import java.util.Random;

public class KIRandom extends KI {
	private Random ran = new Random();

	@Override
	protected void requestMove() {
		int num = 0;
		int[] available = new int[Field.WIDTH];
		for (int i = 0; i < Field.WIDTH; i++) {
			if (!field.isColFull(i)) {
				available[num++] = i;
			}
		}
		move(available[ran.nextInt(num)]);
	}
}

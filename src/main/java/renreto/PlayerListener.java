/*
 * Receives the chosen column, numbered from zero, for a pending move.
 */
package renreto;

public interface PlayerListener {
	public void move(int column);
}

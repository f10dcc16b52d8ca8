/*
 * Plays whole games between computer players through GameServer and a RecordingGUI, checks that
 * KIMinMax takes a win and blocks a loss on a prepared board, drives a scripted local game to a
 * tie, and runs the console program in its own JVM to count its results. The games and the KI
 * answers come from other threads, so each test waits on a latch, a queue or the process, with a
 * time limit.
 */
package renreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class GameTest {
	@Test
	public void everyComputerPlayerPlaysAGameToTheEnd() throws Exception {
		// Three pairs, each run by its own GameServer with both sides as KI, so all three games
		// play at once.
		KI[][] pairs = {{new KIMinMax(10), new KISimple()}, {new KICrazyBug(), new KIRandom()}, {new KIMinMax(6), new KIMinMax(8)}};
		RecordingGUI[] guis = new RecordingGUI[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			guis[i] = new RecordingGUI();
			new GameServer(guis[i], Game.PlayerType.KI, Game.PlayerType.KI, pairs[i]).start();
		}
		for (RecordingGUI gui : guis) {
			// Fails unless playerWon or tie has counted the latch down within 60 seconds.
			assertTrue(gui.over.await(60, TimeUnit.SECONDS));
			// Each KI answered each request once: player 1 is a stone ahead when it wins, else even.
			int left = gui.field.getStonesLeft(1) - gui.field.getStonesLeft(2);
			assertEquals(gui.winner == 1 ? -1 : 0, left);
		}
	}

	@Test
	public void minMaxTakesAWinAndBlocksALoss() throws Exception {
		Field f = new Field();
		// Player 1 has three in column 0, player 2 three in column 5.
		for (int i = 0; i < 3; i++) {
			f.add(0, 1);
			f.add(5, 2);
		}
		assertEquals(0, answer(new KIMinMax(6), f));
		// Clearing (0, 2) and adding a stone in column 1 leaves both players with three stones but
		// takes away player 1's win, so the answer expected is the block in column 5.
		f.set(0, 2, 0);
		f.add(1, 1);
		assertEquals(5, answer(new KIMinMax(6), f));
	}

	@Test
	public void fullBoardWithoutFourInARowIsATie() {
		RecordingGUI gui = new RecordingGUI();
		new GameServer(gui, Game.PlayerType.Local, Game.PlayerType.Local, new KI[2]).start();
		// Each character is a column digit, 42 moves in all; the assert before each move shows
		// that none but the last ends the game.
		for (char col : "532315310141250566206042303423260411544566".toCharArray()) {
			assertEquals(0, gui.winner);
			gui.listener.move(col - '0');
		}
		assertEquals(3, gui.winner);
	}

	private static int answer(KI ki, Field f) throws Exception {
		final ArrayBlockingQueue<Integer> col = new ArrayBlockingQueue<Integer>(1);
		ki.requestMove(f, new PlayerListener() {
			public void move(int column) {
				col.add(column);
			}
		}, 5);
		return col.poll(30, TimeUnit.SECONDS);
	}

	@Test
	public void consoleRunPlaysHundredGamesAndEnds() throws Exception {
		File log = File.createTempFile("console", ".log");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "renreto.StartConsole")
				.redirectErrorStream(true).redirectOutput(log).start();
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(log.toPath()));
		// With limit -1 split keeps trailing empty pieces, so the piece count minus one is the
		// number of result lines even when the log ends with one.
		assertEquals(100, out.split("Player [12] won!|Tie!", -1).length - 1);
		Matcher m = Pattern.compile("Player 1 Won: (\\d+)\\s+Player 2 Won: (\\d+)\\s+Tie\\s+: (\\d+)").matcher(out);
		assertTrue(out, m.find());
		assertEquals(100, Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)));
	}
}

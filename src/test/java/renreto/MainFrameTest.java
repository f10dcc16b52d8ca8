/*
 * Starts the application through Start.main and drives its window from the test thread: menu
 * actions and mouse clicks are dispatched on the AWT event thread, mostly with invokeAndWait, so
 * the asserts see their effects. All tests share the one frame and the static Messages bundle, so
 * the language test switches back to English before it ends. Covered are the title, size and
 * menus, switching languages, the modal About dialog and a two-player game played by clicks.
 */
package renreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the window that Start opens; needs a display (Xvfb in CI).
 */
public class MainFrameTest {
	private static MainFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		Start.main(new String[0]);
		// The first frame is taken as the one Start opened; the loop waits at most 100 × 50 ms = 5
		// s for it to show and goes on without failing if it does not.
		frame = (MainFrame) Frame.getFrames()[0];
		for (int i = 0; i < 100 && !frame.isShowing(); i++)
			Thread.sleep(50);
	}

	private static void choose(final MenuItem item) throws Exception {
		// invokeAndWait returns only after the action has been handled on the event thread.
		EventQueue.invokeAndWait(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
	}

	@Test
	public void windowShowsTitleMenusAndBoard() {
		assertEquals("renreTo " + About.VERSION, frame.getTitle());
		assertEquals(700, frame.getWidth());
		assertEquals(450, frame.getHeight());
		assertEquals(3, frame.getMenuBar().getMenuCount());
	}

	@Test
	public void languageMenuRelabelsMenusAndTexts() throws Exception {
		choose(frame.getMenuBar().getMenu(1).getItem(1));
		assertEquals("Neu", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
		assertEquals("Sprache", frame.getMenuBar().getMenu(1).getLabel());
		assertEquals(" hat gewonnen", Messages.getString("Scoreboard.won"));
		choose(frame.getMenuBar().getMenu(1).getItem(2));
		assertEquals("N3w", frame.getMenuBar().getMenu(0).getItem(0).getLabel());
		// Item 0 sets English again, so tests run after this one see the labels they expect.
		choose(frame.getMenuBar().getMenu(1).getItem(0));
		assertEquals("About renreto", frame.getMenuBar().getMenu(2).getItem(0).getLabel());
		assertEquals("Stones left: ", Messages.getString("Scoreboard.coins"));
	}

	@Test(timeout = 20000)
	public void aboutOpensModalAndOkHidesIt() throws Exception {
		final MenuItem item = frame.getMenuBar().getMenu(2).getItem(0);
		// The modal dialog blocks the event that shows it, so that event is not waited for.
		EventQueue.invokeLater(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
		Dialog about = null;
		while (about == null) {
			Thread.sleep(50);
			// Polls every 50 ms; the 20 s timeout ends the test if the dialog never appears.
			for (Window w : frame.getOwnedWindows())
				if (w instanceof About && w.isVisible())
					about = (Dialog) w;
		}
		assertTrue(about.isModal());
		assertEquals(Messages.getString("About.about"), about.getTitle());
		assertTrue(((Label) about.getComponent(0)).getText().contains(About.VERSION));
		final Button ok = (Button) about.getComponent(3);
		EventQueue.invokeAndWait(() -> ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "")));
		assertFalse(about.isVisible());
	}

	private static void click(final int col) throws Exception {
		// x = 75 + col * 50 puts the click over a column's arrow, e.g. column 6 at x = 375, at
		// height 100.
		EventQueue.invokeAndWait(() -> frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 75 + col * 50, 100, 1, false)));
	}

	@Test
	public void twoPeopleTakeTurnsByClickingTheArrows() throws Exception {
		final GameServer game = new GameServer(frame, Game.PlayerType.Local, Game.PlayerType.Local, new KI[] {null, null});
		EventQueue.invokeAndWait(() -> game.start());
		for (int i = 0; i < Field.HEIGHT; i++)
			click(6);
		// HEIGHT clicks fill column 6 with alternating stones, player 2's on top.
		assertEquals(2, game.field.get(6, Field.HEIGHT - 1));
		// A click on the full column is no move: player 1 is still to play.
		click(6);
		for (int col : new int[] {0, 1, 0, 1, 0, 1, 0})
			click(col);
		// Player 1 played column 0 four times, up to row 3, and player 2 column 1 three times, up
		// to row 2.
		assertEquals(1, game.field.get(0, 3));
		assertEquals(2, game.field.get(1, 2));
		// Player 1 has won: no move is awaited any more.
		click(2);
		assertEquals(0, game.field.get(2, 0));
	}
}

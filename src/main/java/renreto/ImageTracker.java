/*
 * Wraps one shared AWT MediaTracker: init must run first, each added image gets the next id, and
 * waitForImages blocks until all of them load.
 */
package renreto;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

public class ImageTracker {
	private static MediaTracker mt;
	private static int id = 0;

	public static void init(Component c) {
		mt = new MediaTracker(c);
	}

	public static void addImage(Image img) {
		mt.addImage(img, id++);
	}

	public static void waitForImages() {
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

package jp.Norvivex.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

// Each test creates the game as main() does, so it needs a display (see README).
class KurarisMainTest {

	final BufferedImage screen = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
	final Graphics g = this.screen.getGraphics();

	// The game with its timer parked: no branch of the tick handles plgame -1, so it only shows
	// the buffer while the test sets the fields and calls the game's methods itself.
	static KurarisMain parked() {
		KurarisMain game = new KurarisMain();
		game.plgame = -1;
		return game;
	}

	// A key pressed or released through the frame's own key listener.
	static void key(KurarisMain game, int code, boolean pressed) {
		KeyEvent ev = new KeyEvent(game.frame1, pressed ? KeyEvent.KEY_PRESSED
				: KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : game.frame1.getKeyListeners()) {
			if (pressed) {
				l.keyPressed(ev);
			} else {
				l.keyReleased(ev);
			}
		}
	}

	// Waits for the game's timer, generously: these machines are slow and noisy.
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	@Test
	void spaceOnTheTitleScreenStartsAGame() throws Exception {
		KurarisMain game = new KurarisMain();
		assertEquals(3, game.plgame);
		key(game, KeyEvent.VK_SPACE, true);
		waitFor(() -> game.plgame == 1);
		key(game, KeyEvent.VK_SPACE, false);
		assertTrue(game.bno >= 1 && game.bno <= 15, "piece " + game.bno);
		assertTrue(game.next_bno >= 1 && game.next_bno <= 15, "next piece " + game.next_bno);
		assertEquals(0, game.score, "the first piece was dropped");
	}
}

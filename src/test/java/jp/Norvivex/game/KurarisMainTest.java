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

	@Test
	void aNewPieceThatDoesNotFitEndsTheGameAndRRestartsIt() throws Exception {
		KurarisMain game = parked();
		// A vertical bar dropped in column 3; the next, also a bar, starts in column 7 and fits.
		game.bno = 1;
		game.blx = 2;
		game.next_bno = 1;
		game.lines = 12;
		game.spkey = true;
		game.MoveBlock(this.g);
		assertEquals(-1, game.plgame);

		// With column 7 settled up to row 5, the next bar does not fit where it starts.
		for (int y = 5; y <= 20; y++) {
			game.cell[7][y] = 2;
		}
		game.blx = 2;
		game.next_bno = 1;
		game.spkey = true;
		game.MoveBlock(this.g);
		assertEquals(0, game.plgame);
		game.GameOver(this.g);
		assertEquals(game.gameoverimage.getRGB(0, 0), this.screen.getRGB(10, 5));

		// The game's timer now runs the game-over screen, where R restarts.
		key(game, KeyEvent.VK_R, true);
		waitFor(() -> game.plgame == 1);
		key(game, KeyEvent.VK_R, false);
		for (int x = 1; x <= 14; x++) {
			for (int y = 1; y <= 21; y++) {
				boolean wall = x == 1 || x == 14 || y == 1 || y == 21;
				assertEquals(wall ? 1 : 0, game.cell[x][y], "cell " + x + "," + y);
			}
		}
		assertEquals(0, game.score);
		assertEquals(0, game.lines);
		assertEquals(50, game.level);
	}
}

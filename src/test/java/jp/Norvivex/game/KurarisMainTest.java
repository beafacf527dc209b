package jp.Norvivex.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

// Each test creates the game as main() does, so it needs a display (see README).
class KurarisMainTest {

	/**
	 * Every drawing call in these tests goes to this 320 by 200 image, so pixels can be compared.
	 */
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
			// After 30 seconds the assertion fails the test instead of letting it hang.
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
		// Pieces are numbered 1 to 15, as the turns table below lists.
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
			// A settled cell of value 2, the same value a landed bar leaves.
			game.cell[7][y] = 2;
		}
		game.blx = 2;
		game.next_bno = 1;
		game.spkey = true;
		game.MoveBlock(this.g);
		assertEquals(0, game.plgame);
		game.GameOver(this.g);
		// The game-over picture is expected at pixel 10,5 of the screen.
		assertEquals(game.gameoverimage.getRGB(0, 0), this.screen.getRGB(10, 5));

		// The game's timer now runs the game-over screen, where R restarts.
		key(game, KeyEvent.VK_R, true);
		waitFor(() -> game.plgame == 1);
		key(game, KeyEvent.VK_R, false);
		// After a restart the 14 by 21 grid holds 1 on its border, the walls and floor, and 0
		// everywhere inside.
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

	@Test
	void leftAndRightMoveThePieceUnlessAWallOrASettledCellIsInTheWay() {
		KurarisMain game = parked();
		game.bno = 1; // a vertical bar in the middle column of its 3x3
		game.leftkey = true;
		// One short of WAIT before each call that expects the held key to act on that call.
		game.count = KurarisMain.WAIT - 1;
		game.MoveBlock(this.g);
		assertEquals(5, game.blx);
		game.blx = 1; // the bar in column 2, against the left wall
		game.count = KurarisMain.WAIT - 1;
		game.MoveBlock(this.g);
		assertEquals(1, game.blx);

		game.leftkey = false;
		game.rightkey = true;
		game.count = KurarisMain.WAIT - 1;
		game.MoveBlock(this.g);
		assertEquals(2, game.blx);
		game.cell[4][4] = 3;
		game.count = KurarisMain.WAIT - 1;
		game.MoveBlock(this.g);
		assertEquals(2, game.blx);
	}

	@Test
	void downTurnsThePieceWithinItsGroupUnlessTheTurnDoesNotFit() {
		KurarisMain game = parked();
		// Each pair is a piece and its turn: 1 and 2 swap, 3 to 6, 7 to 10 and 11 to 14 each cycle
		// in fours, and 15 turns into itself.
		int[][] turns = { { 1, 2 }, { 2, 1 }, { 3, 4 }, { 4, 5 }, { 5, 6 }, { 6, 3 }, { 7, 8 },
				{ 8, 9 }, { 9, 10 }, { 10, 7 }, { 11, 12 }, { 12, 13 }, { 13, 14 }, { 14, 11 },
				{ 15, 15 } };
		game.downkey = true;
		for (int[] turn : turns) {
			game.bno = turn[0];
			game.count = KurarisMain.WAIT - 1;
			game.MoveBlock(this.g);
			assertEquals(turn[1], game.bno, "turn of " + turn[0]);
		}
		// A vertical bar against the left wall can't lie flat there.
		game.bno = 1;
		game.blx = 1;
		game.count = KurarisMain.WAIT - 1;
		game.MoveBlock(this.g);
		assertEquals(1, game.bno);
	}

	@Test
	void thePieceFallsWhenCountReachesLevelAndLandsWhenItCannot() {
		KurarisMain game = parked();
		game.bno = 1;
		game.next_bno = 2;
		// Two short of level: the test expects the bar at row 3 after the first call and at row 4
		// after the second.
		game.count = game.level - 2;
		game.MoveBlock(this.g);
		assertEquals(3, game.bly);
		game.MoveBlock(this.g);
		assertEquals(4, game.bly);

		game.bly = 18; // the bar's foot on row 20, on the floor
		game.count = game.level - 1;
		game.MoveBlock(this.g);
		for (int y = 18; y <= 20; y++) {
			assertEquals(2, game.cell[7][y], "row " + y);
		}
		assertEquals(2, game.bno);
		assertEquals(6, game.blx);
		assertEquals(3, game.bly);
	}

	@Test
	void spaceDropsThePieceOntoSettledCellsAndScoresTheRows() {
		KurarisMain game = parked();
		game.bno = 2; // a flat bar on the middle row of its 3x3: row 4, columns 6 to 8
		game.cell[7][15] = 3;
		game.spkey = true;
		game.MoveBlock(this.g);
		for (int x = 6; x <= 8; x++) {
			assertEquals(2, game.cell[x][14], "column " + x);
		}
		assertEquals(0, game.cell[7][13]);
		// Space moves it one row, then BlockDown counts a point for each of its 10 tries that fit
		// and one for the try that failed.
		assertEquals(11, game.score);
		// The drop clears spkey, so one press drops only one piece.
		assertEquals(false, game.spkey);
	}

	@Test
	void fullRowsClearAndRaiseLinesScoreSpeedAndBackground() {
		KurarisMain game = parked();
		for (int y = 17; y <= 20; y++) {
			for (int x = 2; x <= 13; x++) {
				game.cell[x][y] = x == 7 ? 0 : 4;
			}
		}
		// A vertical bar fills column 7 on rows 18 to 20, which clear; row 17 keeps its gap.
		game.lines = 57;
		game.bno = 1;
		game.bly = 18;
		game.BlockDown(this.g);
		// Three rows cleared take lines from 57 to 60.
		assertEquals(60, game.lines);
		assertEquals(302, game.score);
		assertEquals(5, game.level); // from 50 lines on
		for (int x = 2; x <= 13; x++) {
			assertEquals(x == 7 ? 0 : 4, game.cell[x][20], "row 20, column " + x);
			assertEquals(0, game.cell[x][19], "row 19, column " + x);
		}

		// A bar in column 7 fills row 20 again: the 10th line, at the top speed of its 20.
		game.lines = 9;
		game.bno = 1;
		game.BlockDown(this.g);
		assertEquals(10, game.lines);
		assertEquals(5, game.level);
		game.MakeScreen(this.g);
		assertEquals(game.ca001image.getRGB(50, 150), this.screen.getRGB(50, 150));
		// Once 10 lines are cleared, the pixel at 50,150 shows ca001image instead of backimage.
		assertNotEquals(game.backimage.getRGB(50, 150), this.screen.getRGB(50, 150));
	}
}

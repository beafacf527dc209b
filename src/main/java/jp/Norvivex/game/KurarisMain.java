/*
 * Runs a falling-block puzzle game in a fixed-size Swing window and draws every frame itself
 * through a two-buffer BufferStrategy. A java.util.Timer runs MyTimerTask every 40 ms. Each tick
 * branches on plgame (3 start screen, 2 spawn, 1 play, 0 game over) and redraws the whole screen.
 * MyKeyAdapter runs on the AWT event thread and only sets and clears volatile key flags, which the
 * timer thread reads. The board is cell[x][y]: the playing field is columns 2 to 13 and rows 2 to
 * 20, walled by cells holding 1, and the falling piece is a 3 by 3 pattern from block whose
 * top-left corner sits at (blx, bly). Moves and rotations change position or piece, call SetBlock
 * as the collision test, and undo the change when it reports blset 0.
 */
package jp.Norvivex.game;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Keeps all game state in instance fields shared by the timer thread and the key listener. The key
 * flags are volatile so that the timer thread sees writes made on the event thread.
 */
public class KurarisMain {

	/*----------------------------------------------------------------*/
	/*  メンバ変数                                                    */
	/*----------------------------------------------------------------*/
	// ウィンドウをタイトルとしたJFrameクラスのオブジェクト
	JFrame frame1;

	// ダブルバッファリング用変数
	BufferStrategy bstrategy;

	// 素材画像のためのBufferedImage型変数
	BufferedImage backimage; // 背景

	/**
	 * Colour tiles for cell and block values 2 (red), 3 (blue), 4 (purple), 5 (green) and 6
	 * (yellow), as chosen by the switch statements in MakeScreen and PrintBlock.
	 */
	BufferedImage redimage;
	BufferedImage blueimage;
	BufferedImage purpleimage;
	BufferedImage greenimage;
	BufferedImage yellowimage;

	/**
	 * blackimage fills empty (0) cells of the stage and the NEXT box, and tileimage draws value 1
	 * (walls, floor and the NEXT frame). The other three are fixed labels that MakeScreen draws at
	 * set positions.
	 */
	BufferedImage blackimage;
	BufferedImage tileimage;
	BufferedImage titleimage;
	BufferedImage nextimage;
	BufferedImage scoreimage;

	/**
	 * startimage covers the whole screen while plgame is 3; gameoverimage is drawn over the board
	 * by GameOver.
	 */
	BufferedImage startimage;
	BufferedImage gameoverimage;

//クリア背景
	BufferedImage ca001image;
    /**
     * Backgrounds MakeScreen switches to as lines reaches 10, 20, 30 and 40; backimage is used
     * below 10.
     */
    BufferedImage ca002image;
    BufferedImage ca003image;
    BufferedImage ca004image;


	// キーの状態の変数
	volatile boolean spkey = false; // スペースキー用変数
	/**
	 * Each key flag is set by keyPressed and cleared by keyReleased for its own key; StartGame and
	 * MoveBlock also clear spkey themselves so that one press is consumed once.
	 */
	volatile boolean upkey = false; // 上キー用変数
	volatile boolean downkey = false; // 下キー用変数
	volatile boolean rightkey = false; // 右キー用変数
	volatile boolean leftkey = false; // 左キー用変数
	volatile boolean rkey = false; // Rキー用変数
	volatile boolean ckey = false; // Cキー用変数

	// ゲーム関連の変数
	int blx = 6; // ブロックのＸ座標
	/**
	 * (blx, bly) is the top-left cell of the falling piece's 3 by 3 box in cell coordinates;
	 * BlockDown puts it back to (6, 3) for each new piece.
	 */
	int bly = 3; // ブロックのＹ座標
	/**
	 * plgame selects the branch in MyTimerTask.run: 3 start screen, 2 spawn the first piece, 1
	 * active play, 0 game over.
	 */
	int plgame = 3; // ゲームの状態フラグ
	/**
	 * lines counts cleared rows and drives both the background choice and the drop speed. score
	 * gains 100 per cleared row and one per position tried in a hard drop.
	 */
	int lines = 0; // 消去したライン数
	int score = 0; // スコア

	// ブロック関係の変数
	int bno; // 現在のブロック番号
	/**
	 * next_bno is the piece shown in the NEXT box, 1 to 15 from NextBlock; it becomes bno when the
	 * current piece lands.
	 */
	int next_bno; // 次のブロック番号
	/**
	 * Scratch index, 1 to 9, that MakeScreen uses to walk the NEXT piece's pattern.
	 */
	int pat; // ブロックのパターン
	/**
	 * SetBlock's result: 1 when the piece fits at (blx, bly), 0 when any of its coloured cells
	 * would overlap a nonzero board cell.
	 */
	int blset = 0; // ブロック配置可能フラグ

	// タイミング関連の変数
	int count = 0; // ブロック移動速度のカウンタ

	// ライン消去関連の変数
	int lichk;

	// スピード変数
	public static final int WAIT = 3;
	/**
	 * Tick count at which MoveBlock drops the piece one row by itself: at 40 ms a tick, 50 gives
	 * one row every 2 seconds and 5 one every 200 ms. WAIT likewise limits held-key actions to one
	 * per 3 ticks, 120 ms.
	 */
	int level = 50; // ブロック移動を実行するカウント数

	// 時間調整用変数
	int temp; // LINESの値が0～9・10～19…となる数を計る

	// ブロック配置可能調査変数
	int[] chkpat = new int[10]; // 移動先のブロックのパターン格納用変数

	// ２次元配列の宣言のみ
	int[][] cell;
	/**
	 * cell, declared above, is indexed [x][y], x 0 to 15 and y 0 to 23. Each row of block is one
	 * piece: entries 1 to 9 are its 3 by 3 pattern in row-major order, so entry k covers cell[blx
	 * + (k-1)%3][bly + (k-1)/3], and entry 0 is not read. Row 0 is all zero; bno and next_bno hold
	 * 0 before the first spawn, so nothing is drawn for it. Rotation steps between neighbouring
	 * rows, as set out in MoveBlock.
	 */
	int[][] block;

	/*----------------------------------------------------------------*/
	/*  コンストラクタ                                             */
	/*----------------------------------------------------------------*/
	KurarisMain() {
		// ブロック配置ゲーム用２次元配列の作成
		// 0(0): 0:要素なし
		// 1(1): 1:タイル	1
		// 2(2): 2:赤		2
		// 3(3): 3:青		3
		// 4(4): 4:紫		4
		// 5(5): 5:緑		5
		// 6(6): 6:黄色	6

		// ステージ情報格納用２次元配列の作成
		this.cell = new int[][] {
				{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1 }, // 0
				{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1 }, // 1
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 2
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 3
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 4
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 5
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 6
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 7
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 8
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 9
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 10
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 11
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 12
				{ 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				1, 1, 1 }, // 13
				{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1 }, // 14
				{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1 } // 15
		};
		// ブロック状態格納用２次元配列の作成
		this.block = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, // 0
				{ 0, 0, 2, 0, 0, 2, 0, 0, 2, 0 }, // 1
				{ 0, 0, 0, 0, 2, 2, 2, 0, 0, 0 }, // 2
				{ 0, 3, 0, 0, 3, 0, 0, 3, 3, 0 }, // 3
				{ 0, 3, 3, 3, 3, 0, 0, 0, 0, 0 }, // 4
				{ 0, 0, 3, 3, 0, 0, 3, 0, 0, 3 }, // 5
				{ 0, 0, 0, 0, 0, 0, 3, 3, 3, 3 }, // 6
				{ 0, 4, 4, 0, 4, 0, 0, 4, 0, 0 }, // 7
				{ 0, 4, 4, 4, 0, 0, 4, 0, 0, 0 }, // 8
				{ 0, 0, 0, 4, 0, 0, 4, 0, 4, 4 }, // 9
				{ 0, 0, 0, 0, 4, 0, 0, 4, 4, 4 }, // 10
				{ 0, 0, 5, 0, 5, 5, 5, 0, 0, 0 }, // 11
				{ 0, 0, 5, 0, 0, 5, 5, 0, 5, 0 }, // 12
				{ 0, 0, 0, 0, 5, 5, 5, 0, 5, 0 }, // 13
				{ 0, 0, 5, 0, 5, 5, 0, 0, 5, 0 }, // 14
				{ 0, 0, 0, 0, 6, 0, 6, 0, 6, 0 } // 15
		};

		// JFrameオブジェクトの生成
		frame1 = new JFrame("kuraris");

		// JFrameの「閉じる」ボタンを押した場合の処理を設定
		frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// ウィンドウの外側フレームの色を設定
		frame1.setBackground(Color.WHITE);

		// ウィンドウサイズ変更不可状態に
		frame1.setResizable(false);

		// ウィンドウサイズ可視状態に
		frame1.setVisible(true);

		// 表示領域のサイズを指定するためINSETSを取得
		Insets frameins = frame1.getInsets();
		// Insets are read after setVisible because the frame's borders are only known once it is
		// displayed; adding them makes the drawable client area exactly 320 by 200 pixels, which
		// every fixed drawing coordinate assumes.
		frame1.setSize(320 + frameins.left + frameins.right, 200
				+ frameins.top + frameins.bottom);

		// Passing null centres the window on the screen.
		frame1.setLocationRelativeTo(null);

		// ダブルバッファリングの準備
		// 前の描画のちらつきが無くなる
		frame1.createBufferStrategy(2);
		// createBufferStrategy needs a displayable frame, which is another reason setVisible comes
		// first; run() draws into this strategy's back buffer and flips it with show().
		bstrategy = frame1.getBufferStrategy();

		// Javaが自主的にバッファの修復をさせない。
		frame1.setIgnoreRepaint(true);

		// キーリスナーの登録
		frame1.addKeyListener(new MyKeyAdapter(this));

		// try-catch文：JARファイルから画像をクラスローダーを利用して読み込む
		try {
			// Images are looked up relative to this class's package, so the files must sit beside
			// KurarisMain on the classpath. An IOException from any read skips every read after it
			// and leaves those fields null.
			backimage = ImageIO.read(getClass().getResource("CA000.jpg"));
			ca001image = ImageIO.read(getClass().getResource("CA001.jpg"));
			ca002image = ImageIO.read(getClass().getResource("CA002.jpg"));
			ca003image = ImageIO.read(getClass().getResource("CA003.jpg"));
			ca004image = ImageIO.read(getClass().getResource("CA004.jpg"));

			redimage = ImageIO.read(getClass().getResource("Red.JPG"));
			blueimage = ImageIO.read(getClass().getResource("Blue.JPG"));
			purpleimage = ImageIO.read(getClass().getResource("Purple.JPG"));
			greenimage = ImageIO.read(getClass().getResource("Green.JPG"));
			yellowimage = ImageIO.read(getClass().getResource("Yellow.JPG"));
			blackimage = ImageIO.read(getClass().getResource("Black.JPG"));
			tileimage = ImageIO.read(getClass().getResource("Tile.JPG"));
			titleimage = ImageIO.read(getClass().getResource("Title.JPG"));
			nextimage = ImageIO.read(getClass().getResource("Next.JPG"));
			scoreimage = ImageIO.read(getClass().getResource("Score.JPG"));

			gameoverimage = ImageIO.read(getClass().getResource("Gameover.JPG"));
			startimage = ImageIO.read(getClass().getResource(
					"StartKuraris.jpg"));

		} catch (IOException e) {
			// The error is only printed; the constructor goes on and starts the timer regardless.
			e.printStackTrace();
		}

		// timerオブジェクトの生成
		Timer t = new Timer();
		// First tick after 10 ms, then one every 40 ms. The Timer's thread is not a daemon, so it
		// keeps the program running after main returns, and all game logic and drawing happen on
		// that thread.
		t.schedule(new MyTimerTask(this), 10, 40);
	}

	/*----------------------------------------------------------------*/
	/*  文字列の中心配置描画関数                                      */
	/*----------------------------------------------------------------*/
	public final void drawStringCenter(String str, int y, Graphics g) {
		// Centres str on the frame's full width, insets included: with a frame 336 pixels wide and
		// a string 60 pixels wide, x = 168 - 30 = 138. y is the text baseline.
		int fw = frame1.getWidth() / 2;
		FontMetrics fm = g.getFontMetrics();
		int strw = fm.stringWidth(str) / 2;
		g.drawString(str, fw - strw, y);
	}

	/*----------------------------------------------------------------*/
	/*  メイン（main）関数                                            */
	/*----------------------------------------------------------------*/
	public static void main(String[] args) {
		// KurarisMainクラスのオブジェクト作成(作成と同時に常時稼働状態に)
		new KurarisMain();
	}

	/*----------------------------------------------------------------*/
	/*  内部クラス(TimerのTaskクラス)                                 */
	/*----------------------------------------------------------------*/
	static class MyTimerTask extends TimerTask {
		/**
		 * The game whose state each tick reads and advances.
		 */
		final KurarisMain game;

		MyTimerTask(KurarisMain game) {
			this.game = game;
		}

		/**
		 * One frame per call: the whole screen is drawn from scratch into the back buffer and then
		 * shown.
		 */
		public void run() {
			// グラフィックのリソースを獲得
			Graphics g = game.bstrategy.getDrawGraphics();

			// ウィンドウが表示されていない状態ならばゲーム処理をスキップ
			if (game.bstrategy.contentsLost() == false) {
				// スクリーンに対する描画
				Insets scrins = game.frame1.getInsets();

				// Moves the origin past the title bar and borders so that (0, 0) is the top-left
				// of the 320 by 200 client area used by all drawing coordinates.
				g.translate(scrins.left, scrins.top);

				// フォントと描画色を設定
				g.setColor(Color.RED);
				// Colour and font are set every tick because each tick gets a new Graphics from
				// the buffer strategy, and GameOver changes both.
				g.setFont(new Font("Serif", Font.BOLD, 16));

				// ゲームの状態フラグの値で処理を振り分け
				if (game.plgame == 3) {
					// The state checks are separate ifs, not else-ifs, so a state change made in
					// one branch runs the next branch in the same tick: 3 to 2 spawns at once, and
					// 2 to 1 also moves the piece once.
					game.StartGame(g); // ゲームの起動・中止
				}
				if (game.plgame == 2) {
					// The first NextBlock picks the piece that becomes current two lines below,
					// and the second refills NEXT. MakeScreen runs between them with the old bno,
					// which on the first game is 0, an empty pattern.
					game.NextBlock(g); // 次のブロックの創造（初回のみ２回実行・以降は１回のみ）
					game.MakeScreen(g); // 画面の作成・再作成
					game.bno = game.next_bno; // 次のブロックの番号を現在ブロックへ
					game.SetBlock();// ブロック配置可否調査
					game.NextBlock(g);// 次のブロックの創造（初回のみ２回実行・以降は１回のみ）
					game.plgame = 1; // ゲームの状態フラグをゲーム活動状態へ移行
				}
				if (game.plgame == 1) {
					game.MoveBlock(g); // ブロックの移動・回転
					game.MakeScreen(g); // 画面の作成・再作成
				}
				// Reached in the same tick in which MoveBlock sets plgame to 0, so the game-over
				// overlay appears at once. The restart in GameOver sets plgame to 2, which is only
				// acted on next tick because that branch is above.
				if (game.plgame == 0) {
					game.MakeScreen(g); // 画面の作成・再作成
					game.GameOver(g); // ゲームオーバー処理
				}

				// 画面の更新(ダブルバッファリング)
				game.bstrategy.show();
				// ・BufferStrategyクラスのshowメソッドを呼ぶ。
			}
			// ・グラフィックのリソースを破棄させる。
			g.dispose();
		}
	}

	/*----------------------------------------------------------------*/
	/*  内部クラス(KeyAdapterクラス)                                  */
	/*----------------------------------------------------------------*/
	static class MyKeyAdapter extends KeyAdapter {
		/**
		 * Only writes flags and never calls game methods, so board and piece state change only on
		 * the timer thread.
		 */
		final KurarisMain game;

		MyKeyAdapter(KurarisMain game) {
			this.game = game;
		}

		// キーを押した時
		public void keyPressed(KeyEvent ev) {
			// スペースキーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_SPACE)
				game.spkey = true;
			// 上キーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_UP)
				game.upkey = true;
			// 下キーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_DOWN)
				game.downkey = true;
			// 右キーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_RIGHT)
				game.rightkey = true;
			// 左キーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_LEFT)
				game.leftkey = true;
			// Rキーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_R)
				game.rkey = true;
			// Cキーが押された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_C)
				game.ckey = true;
		}

		// キーを離した時
		public void keyReleased(KeyEvent ev) {
			// 各キーが離された場合のフラグ設定
			if (ev.getKeyCode() == KeyEvent.VK_SPACE)
				game.spkey = false;
			// 上キーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_UP)
				game.upkey = false;
			// 下キーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_DOWN)
				game.downkey = false;
			// 右キーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_RIGHT)
				game.rightkey = false;
			// 左キーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_LEFT)
				game.leftkey = false;
			// Rキーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_R)
				game.rkey = false;
			// Cキーが離された場合の処理
			if (ev.getKeyCode() == KeyEvent.VK_C)
				game.ckey = false;
		}
	}

	/*----------------------------------------------------------------*/
	/*  画面の作成・再作成関数                                        */
	/*----------------------------------------------------------------*/
	public void MakeScreen(Graphics g) {

		// 背景描画（消去ライン数で切り替え）
		if (this.lines >= 0 && this.lines <= 9) {
			// The ranges do not overlap, so for any lines of 0 or more exactly one background is
			// drawn, and it changes every 10 cleared lines.
			g.drawImage(backimage, 0, 0, frame1);
		}
		if (this.lines >= 10 && this.lines <= 19) {
			g.drawImage(ca001image, 0, 0, frame1);
		}
		if (this.lines >= 20 && this.lines <= 29) {
			g.drawImage(ca002image, 0, 0, frame1);
		}
		if (this.lines >= 30 && this.lines <= 39) {
			g.drawImage(ca003image, 0, 0, frame1);
		}
		if (this.lines >= 40) {
			g.drawImage(ca004image, 0, 0, frame1);
		}

		// タイトル描画
		{
			// Title label drawn at (144, 4), to the right of the playing field.
			g.drawImage(titleimage, 144, 4, frame1);

		}

		// ステージ描画
		for (int i = 1; i <= 21; i++) {
			// Each cell is 8 by 8 pixels at x = 8 * (j + 13) and y = 8 * (i + 1): column 1 lands
			// at x 112 and column 14 at x 216, row 1 at y 16 and row 21 at y 176.
			for (int j = 1; j <= 14; j++) {
				// In cell[j][i], j is the column and i the row, as in cell[x][y] elsewhere. This
				// loop also draws the border and walls.
				if (this.cell[j][i] == 0) {
					g.drawImage(blackimage, 4 * 2 * (j + 13), 8 * (i + 1),
							frame1);

				} else {

					// A value above 6 matches no case and draws nothing.
					switch (this.cell[j][i]) {
					case 1:
						g.drawImage(tileimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					case 2:
						g.drawImage(redimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					case 3:
						g.drawImage(blueimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					case 4:
						g.drawImage(purpleimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					case 5:
						g.drawImage(greenimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					case 6:
						g.drawImage(yellowimage, 4 * 2 * (j + 13), 8 * (i + 1),
								frame1);
						break;

					}

				}

			}

		}

		// NEXT描画
		g.drawImage(nextimage, 248, 8, frame1);

		// Draws a five-row tile frame spanning x 240 to 272 and y 16 to 48 around the 3 by 3 NEXT
		// preview drawn further below.
		for (int y = 0; y <= 4; y++) {

			// 左
			g.drawImage(tileimage, 240, 8 * (y + 2), frame1);

			// 上下
			if (y == 0 || y == 4) {
				g.drawImage(tileimage, 248, 8 * (y + 2), frame1);
				g.drawImage(tileimage, 256, 8 * (y + 2), frame1);
				g.drawImage(tileimage, 264, 8 * (y + 2), frame1);
			}

			// 右
			g.drawImage(tileimage, 272, 8 * (y + 2), frame1);
		}

		// SCORE描画
		g.drawImage(scoreimage, 232, 64, frame1);

		// SCOREの数字
		g.drawString(this.score + "", 248, 88);

		// マスの作成
		for(int y = 2; y <= 20; y++){
			// Uses the same pixel mapping as the stage loop, since (x * 2 + 26) * 4 equals 8 * (x
			// + 13), so coloured field cells are painted in the same places.
			for(int x = 2; x <= 13; x++){
				if(this.cell[x][y] >= 2){
					switch(this.cell[x][y]){
					case 1:
						g.drawImage(tileimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					case 2:
						g.drawImage(redimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					case 3:
						g.drawImage(blueimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					case 4:
						g.drawImage(purpleimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					case 5:
						g.drawImage(greenimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					case 6:
						g.drawImage(yellowimage, (x * 2 + 26) * 4, (y + 1) * 8, frame1);
						break;
					}
				}
			}
		}

		// pat変数を0に
		this.pat = 0;

		// NEXTブロック描画
		for (int i = 1; i <= 3; i++) {
			for (int j = 1; j <= 3; j++) {
				// pat runs 1 to 9 in the same row-major order as block entries, so i is the
				// pattern row and j its column.
				this.pat++;

				if (this.block[next_bno][this.pat] == 0) {
					// 4 * (60 + j * 2) gives x 248, 256 and 264 for j 1 to 3, and 8 * (i + 2)
					// gives y 24 to 40, inside the NEXT frame.
					g.drawImage(blackimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
				} else {
					switch (this.block[next_bno][this.pat]) {

					// タイル
					case 1:
						g.drawImage(tileimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;

					// 赤
					case 2:
						g.drawImage(redimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;

					// 青
					case 3:
						g.drawImage(blueimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;

					// 紫
					case 4:
						g.drawImage(purpleimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;

					// 緑
					case 5:
						g.drawImage(greenimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;

					//　黄色
					case 6:
						g.drawImage(yellowimage, 4 * (60 + j * 2), 8 * (i + 2), frame1);
						break;
					}
				}
			}
		}

		// 落下中のブロックの表示
		PrintBlock(g);

		return;
	}

	/*----------------------------------------------------------------*/
	/*  次のブロックの創造                                            */
	/*----------------------------------------------------------------*/
	public void NextBlock(Graphics g) {
		// Math.random() is below 1.0, so the result is 1 to 15 inclusive, one of the fifteen piece
		// rows; row 0 is never chosen.
		this.next_bno = (int) (Math.random() * 15.0) + 1;
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ゲームの起動・中止                                            */
	/*----------------------------------------------------------------*/
	public void StartGame(Graphics g) {

		// スタート画面の描画
		g.drawImage(startimage, 0, 0, frame1);           // 画像の描画

		// Only the space key leaves the start screen; every other tick just redraws it.
		if (this.spkey) { // スペースキーが押されたら
			this.plgame = 2;
			// The press that starts the game must not also drop its first piece in this tick.
			this.spkey = false;
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ブロック配置可否調査                                          */
	/*----------------------------------------------------------------*/
	public void SetBlock() {
		// Copies the nine board cells under the piece's box into chkpat 1 to 9 so they line up
		// with block entries 1 to 9. A cell collides only when the board cell is nonzero and the
		// pattern cell holds a colour (2 or more), so empty parts of the pattern may lie over
		// walls. For example, blx 1 puts the box's left column on the wall at x 1, which blocks
		// only if that pattern column holds a colour.
		this.blset = 1;
		this.chkpat[1] = this.cell[this.blx][this.bly];
		this.chkpat[2] = this.cell[this.blx + 1][this.bly];
		this.chkpat[3] = this.cell[this.blx + 2][this.bly];
		this.chkpat[4] = this.cell[this.blx][this.bly + 1];
		this.chkpat[5] = this.cell[this.blx + 1][this.bly + 1];
		this.chkpat[6] = this.cell[this.blx + 2][this.bly + 1];
		this.chkpat[7] = this.cell[this.blx][this.bly + 2];
		this.chkpat[8] = this.cell[this.blx + 1][this.bly + 2];
		this.chkpat[9] = this.cell[this.blx + 2][this.bly + 2];
		for (int i = 1; i <= 9; i++) {
			if (this.chkpat[i] >= 1 && block[this.bno][i] >= 2) {
				this.blset = 0;
			}
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  落下中のブロックの表示                                        */
	/*----------------------------------------------------------------*/
	public void PrintBlock(Graphics g) {

		// Draws each coloured entry k of the current pattern at ((blx + (k-1)%3) * 2 + 26) * 4
		// across and (bly + 1 + (k-1)/3) * 8 down, the same grid as the stage. Example: with blx 6
		// and bly 3, entry 1 lands at (152, 32) and entry 9 at (168, 48).
		if (this.block[this.bno][1] >= 2) {
			switch (this.block[this.bno][1]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 26) * 4, (this.bly + 1) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][2] >= 2) {
			switch (this.block[this.bno][2]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 28) * 4, (this.bly + 1) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][3] >= 2) {
			switch (this.block[this.bno][3]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 30) * 4, (this.bly + 1) * 8, frame1);
				break;
			}
		}

		if (this.block[this.bno][4] >= 2) {
			switch (this.block[this.bno][4]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 26) * 4, (this.bly + 2) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][5] >= 2) {
			switch (this.block[this.bno][5]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 28) * 4, (this.bly + 2) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][6] >= 2) {

			switch (this.block[this.bno][6]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 30) * 4, (this.bly + 2) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][7] >= 2) {
			switch (this.block[this.bno][7]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 26) * 4, (this.bly + 3) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][8] >= 2) {
			switch (this.block[this.bno][8]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 28) * 4, (this.bly + 3) * 8, frame1);
				break;
			}
		}
		if (this.block[this.bno][9] >= 2) {
			switch (this.block[this.bno][9]){

			// タイル
			case 1:
				g.drawImage(tileimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 赤
			case 2:
				g.drawImage(redimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 青
			case 3:
				g.drawImage(blueimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 紫
			case 4:
				g.drawImage(purpleimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;

			// 緑
			case 5:
				g.drawImage(greenimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;

			//　黄色
			case 6:
				g.drawImage(yellowimage, (this.blx * 2 + 30) * 4, (this.bly + 3) * 8, frame1);
				break;
			}
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ブロックの移動・回転                                          */
	/*----------------------------------------------------------------*/
	public void MoveBlock(Graphics g) {
		// count is shared by every timed action below: a left, right or rotate step resets it, so
		// while a direction key is held it returns to 0 every 3 ticks and does not reach level.
		this.count++;

		// ▽左矢印キー読み込み
		if (this.leftkey && this.count >= WAIT) {
			this.count = 0;
			// Clear, move, test: if the new column is blocked, blx is put back.
			ClearBlock(g);
			this.blx--;
			SetBlock();
			if (this.blset == 0) {
				this.blx++;
			}
		}

		// ▽右矢印キー読み込み
		if (this.rightkey && this.count >= WAIT) {
			// The left branch has just reset count to 0 when it ran, so with both arrows held only
			// the left one acts in that tick.
			this.count = 0;
			ClearBlock(g);
			this.blx++;
			SetBlock();
			if (this.blset == 0) {
				this.blx--;
			}
		}

		// level == 自動移動の上限
		if (this.count == this.level || this.spkey) {
			this.count = 0;
			ClearBlock(g);
			this.bly++;
			SetBlock();
			if (blset == 0) {
				this.bly--;
			}
			if (this.blset == 0) {
				this.spkey = true;
			}
		}

		// ▽スペースキー読み込み
		if (spkey && (this.bly >= 2 || this.count >= WAIT)) {
			BlockDown(g);
			if (this.blset == 0) {
				this.plgame = 0;
			}
			// Clearing the flag means one press gives one hard drop; another needs a new
			// keyPressed.
			this.spkey = false;
		}

		// ▽下キー読み込み
		if (downkey && count >= WAIT) {
			count = 0;

			// 下キーでブロックの向きを変える（配置できなければ元に戻す）
			switch (bno) {
			// Rotation steps bno within its group: 1 and 2 swap, while 3 to 6, 7 to 10 and 11 to
			// 14 each step forward and wrap from the last back to the first. Piece 15 has no case
			// and never turns.
			case 1:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 2:
				ClearBlock(g);
				bno--;
				SetBlock();
				if (blset == 0)
					bno++;
				break;
			case 3:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 4:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 5:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 6:
				ClearBlock(g);
				// Subtracting 3 closes the four-step cycle, taking 6 back to 3.
				bno -= 3;
				SetBlock();
				if (blset == 0)
					bno += 3;
				break;
			case 7:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 8:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 9:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 10:
				ClearBlock(g);
				bno -= 3;
				SetBlock();
				if (blset == 0)
					bno += 3;
				break;
			case 11:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 12:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 13:
				ClearBlock(g);
				bno++;
				SetBlock();
				if (blset == 0)
					bno--;
				break;
			case 14:
				ClearBlock(g);
				bno -= 3;
				SetBlock();
				if (blset == 0)
					bno += 3;
				break;

			}
		}

		return;
	}

	/*----------------------------------------------------------------*/
	/*  落下中のブロックの消去                                        */
	/*----------------------------------------------------------------*/
	public void ClearBlock(Graphics g) {

		// Draws a full-width blank string at each coloured cell of the current piece, at the same
		// positions PrintBlock uses. drawString positions by baseline, hence the extra 8 pixels
		// down to the bottom of the cell.
		if (this.block[this.bno][1] >= 2) {
			g.drawString("　", (this.blx * 2 + 26) * 4, (this.bly + 1) * 8 + 8);
		}
		if (this.block[this.bno][2] >= 2) {
			g.drawString("　", (this.blx * 2 + 28) * 4, (this.bly + 1) * 8 + 8);
		}
		if (this.block[this.bno][3] >= 2) {
			g.drawString("　", (this.blx * 2 + 30) * 4, (this.bly + 1) * 8 + 8);
		}
		if (this.block[this.bno][4] >= 2) {
			g.drawString("　", (this.blx * 2 + 26) * 4, (this.bly + 2) * 8 + 8);
		}
		if (this.block[this.bno][5] >= 2) {
			g.drawString("　", (this.blx * 2 + 28) * 4, (this.bly + 2) * 8 + 8);
		}
		if (this.block[this.bno][6] >= 2) {
			g.drawString("　", (this.blx * 2 + 30) * 4, (this.bly + 2) * 8 + 8);
		}
		if (this.block[this.bno][7] >= 2) {
			g.drawString("　", (this.blx * 2 + 26) * 4, (this.bly + 3) * 8 + 8);
		}
		if (this.block[this.bno][8] >= 2) {
			g.drawString("　", (this.blx * 2 + 28) * 4, (this.bly + 3) * 8 + 8);
		}
		if (this.block[this.bno][9] >= 2) {
			g.drawString("　", (this.blx * 2 + 30) * 4, (this.bly + 3) * 8 + 8);
		}
		return;

	}

	/*----------------------------------------------------------------*/
	/*  ブロックの落下処理                                            */
	/*----------------------------------------------------------------*/
	public void BlockDown(Graphics g) {
		// Hard drop: the loop tries rows from the current bly downward, drawing the piece at each
		// row that fits, and stops one row past the first one that does not.
		ClearBlock(g);
		this.blset = 1;
		// SetBlock sets blset to 0 when any block cell overlaps a nonzero cell, so this loop
		// ends at the latest at the floor, rows 21 to 23, which are filled with 1.
		while (this.blset == 1) {
			SetBlock();
			if (blset == 1) {
				ClearBlock(g);
				PrintBlock(g);
			}
			this.bly++;
			// Score grows by one for every position tried during a hard drop: the start, each row
			// the block drops, and the final failed step.
			this.score++;
		}
		// After the loop bly is two past the last fitting row. A piece that fits at rows 3 to 10
		// and is blocked at 11 leaves bly at 12 with score up by 9; subtracting 2 gives 10, where
		// SetBlock reports a fit.
		this.bly -= 2;
		SetBlock();
		// DataSet writes the piece into cell first so the line checks see the landed cells. Rows
		// bly, bly + 1 and bly + 2 are then tested top to bottom; a clear shifts only the rows
		// above it, so the lower rows still to be tested stay in place.
		DataSet();
		LineChack1();
		LineChack2();
		LineChack3();
		// ステージの描画
		for (int y = 2; y <= 20; y++) {
			for (int x = 2; x <= 13; x++) {
				if (this.cell[x][y] >= 2) {
					// Same pixel grid as the stage, with the baseline one cell lower.
					g.drawString("□", (x + 13) * 2 * 4, (y + 1) * 8 + 8);
				} else {
					g.drawString("　", (x + 13) * 2 * 4, (y + 1) * 8 + 8);
				}

			}
		}

		// The piece shown as NEXT becomes the current piece and respawns at (6,3). These are the
		// same starting values as the field initializers. SetBlock then sets blset to whether it
		// fits there, which MoveBlock checks for game over.
		this.bno = next_bno;
		NextBlock(g);
		this.blx = 6;
		this.bly = 3;
		SetBlock();
		this.count = 0;
		// temp is lines % 20, capped at 9 when that falls in 10 to 19, and level = 50 - 5 * temp
		// while lines < 50. Examples: 3 lines gives level 35, 12 gives 5, 23 gives temp 3 and
		// level 35 again, and from 50 lines on level stays 5.
		this.temp = this.lines % 20;
		if (temp >= 10 && temp <= 19) {
			this.temp = 9;
		}
		// 消去ライン数に応じて落下速度を上げる
		if (this.lines < 50) {
			this.level = 50 - this.temp * 5;
		}
		if (this.lines >= 50) {
			this.level = 5;
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  データ格納関数                                                */
	/*----------------------------------------------------------------*/
	public void DataSet() {
		// Each of the nine board cells under the box that is still 0 takes the pattern value.
		// Occupied cells, walls and floor included, are left as they are, and empty pattern
		// entries write 0 into cells that were already 0.
		if (this.cell[this.blx][this.bly] == 0) {
			this.cell[this.blx][this.bly] = this.block[this.bno][1];
		}
		if (this.cell[this.blx + 1][this.bly] == 0) {
			this.cell[this.blx + 1][this.bly] = this.block[this.bno][2];
		}
		if (this.cell[this.blx + 2][this.bly] == 0) {
			this.cell[this.blx + 2][this.bly] = this.block[this.bno][3];
		}
		if (this.cell[this.blx][this.bly + 1] == 0) {
			this.cell[this.blx][this.bly + 1] = this.block[this.bno][4];
		}
		if (this.cell[this.blx + 1][this.bly + 1] == 0) {
			this.cell[this.blx + 1][this.bly + 1] = this.block[this.bno][5];
		}
		if (this.cell[this.blx + 2][this.bly + 1] == 0) {
			this.cell[this.blx + 2][this.bly + 1] = this.block[this.bno][6];
		}
		if (this.cell[this.blx][this.bly + 2] == 0) {
			this.cell[this.blx][this.bly + 2] = this.block[this.bno][7];
		}
		if (this.cell[this.blx + 1][this.bly + 2] == 0) {
			this.cell[this.blx + 1][this.bly + 2] = this.block[this.bno][8];
		}
		if (this.cell[this.blx + 2][this.bly + 2] == 0) {
			this.cell[this.blx + 2][this.bly + 2] = this.block[this.bno][9];
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ライン消去関数１（１段目）                                    */
	/*----------------------------------------------------------------*/
	public void LineChack1() {
		// A row is full when all 12 field columns, x 2 to 13, hold a colour (2 or more); walls and
		// floor hold 1, so a floor row never counts.
		this.lichk = 0;
		for (int x = 2; x <= 13; x++) {
			if (this.cell[x][this.bly] >= 2) {
				this.lichk++;
			}
		}
		if (this.lichk == 12) {
			this.lines++;
			this.score += 100;
			// Each row from bly up to row 2 takes the contents of the row above it, which drops
			// everything above the full row by one.
			for (int y = this.bly; y >= 2; y--) {
				for (int x = 2; x <= 13; x++) {
					this.cell[x][y] = this.cell[x][y - 1];
				}
			}

			// Row 2 has just received row 1, the ceiling of 1s; without this clear it would stay a
			// solid row of tiles.
			for (int x = 2; x <= 13; x++) {
				this.cell[x][2] = 0;
			}
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ライン消去関数２（２段目）                                    */
	/*----------------------------------------------------------------*/
	public void LineChack2() {
		// Same test one row lower. It runs after LineChack1, and a clear there only moves rows
		// above bly, so this row is still where the piece landed.
		this.lichk = 0;
		for (int x = 2; x <= 13; x++) {
			if (this.cell[x][this.bly + 1] >= 2) {
				this.lichk++;
			}
		}
		if (this.lichk == 12) {
			this.lines++;
			this.score += 100;
			for (int y = this.bly + 1; y >= 2; y--) {
				for (int x = 2; x <= 13; x++) {
					this.cell[x][y] = this.cell[x][y - 1];
				}
			}
			for (int x = 2; x <= 13; x++) {
				this.cell[x][2] = 0;
			}
		}
		return;

	}

	/*----------------------------------------------------------------*/
	/*  ライン消去関数３（３段目）                                    */
	/*----------------------------------------------------------------*/
	public void LineChack3() {
		// Bottom row of the piece's box; when bly + 2 is 21 or more this reads floor rows, which
		// hold no colour and are never cleared.
		this.lichk = 0;
		for (int x = 2; x <= 13; x++) {
			if (this.cell[x][this.bly + 2] >= 2) {
				this.lichk++;
			}
		}
		if (this.lichk == 12) {
			this.lines++;
			this.score += 100;
			for (int y = this.bly + 2; y >= 2; y--) {
				for (int x = 2; x <= 13; x++) {
					this.cell[x][y] = this.cell[x][y - 1];
				}
			}
			for (int x = 2; x <= 13; x++) {
				this.cell[x][2] = 0;
			}
		}
		return;
	}

	/*----------------------------------------------------------------*/
	/*  ゲームオーバー処理                                            */
	/*----------------------------------------------------------------*/
	public void GameOver(Graphics g) {

		// ★描画部分
		g.setColor(Color.RED);

		// Marks every nonzero field cell with a star at the cell's baseline, then draws the
		// caption and image on top. This runs on every tick while plgame is 0.
		g.setFont(new Font("Serif", Font.PLAIN, 8));
		for (int y = 2; y <= 20; y++) {
			for (int x = 2; x <= 13; x++) {
				if (this.cell[x][y] >= 1) {
					g.drawString("★", (x * 2 + 26) * 4, (y + 1) * 8 + 8);
				}
			}
		}

		// 「GAME OVER」の文字描画
		g.setColor(Color.WHITE);
		g.setFont(new Font("Serif", Font.BOLD, 10));
		g.drawString("ＧＡＭＥ　ＯＶＥＲ", 120, 24);


		// 「GAMEOVER」のテクスチャ表示
		g.drawImage(gameoverimage, 10, 5, frame1);

		// Cキーを押すと終了
		if (this.ckey) {
			// C ends the process directly from the timer thread.
			System.exit(0);
		}

		// Rキーを押すとリスタート
		if (this.rkey) {

			// R empties the playing field and leaves walls and floor untouched, then resets the
			// counters; plgame 2 spawns a fresh piece on the next tick. blx and bly need no reset
			// here because game over only follows BlockDown, which has already put them back to
			// (6, 3).
			for (int y = 2; y <= 20; y++) {
				for (int x = 2; x <= 13; x++) {
					this.cell[x][y] = 0;
				}
			}
			this.plgame = 2;
			this.lines = 0;
			this.score = 0;
			this.level = 50;
		}
		return;
	}
}

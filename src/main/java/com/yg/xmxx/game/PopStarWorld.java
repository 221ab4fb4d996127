/*
 * Holds and plays the 10x10 grid of coloured stars. A tap selects a connected group of one colour,
 * and a second tap on the group pops it. The remaining stars then fall, empty columns close up to
 * the left, and the level ends once no two neighbours share a colour. Colours are indexes 0 to 4
 * into the star textures. The bomb, rainbow and paint props spend 5 diamonds through PopStar.prop
 * and use the same fall and end checks. Points go to PopStar.score, and the grid is saved as JSON
 * through Game.setting.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.yg.xmxx.Game;

import java.util.Arrays;
import java.util.Random;

/**
 * 星星区: 10x10 个 48 像素的星星, 在道具栏下方的 480x480 区域. stars[列][行], 第 0 行在最下面.
 */
public class PopStarWorld extends Group {
	/** 空格 */
	private static final int EMPTY = -1;
	/**
	 * SIZE cells of STAR pixels per side fill the 480x480 group exactly.
	 */
	private static final int SIZE = 10;
	private static final int STAR = 48;

	/**
	 * Colour index per cell, with EMPTY for a hole. fall replaces whole column arrays.
	 */
	private int[][] stars = new int[SIZE][SIZE];
	/**
	 * The selected group. It is replaced by a new array, not cleared, whenever the selection ends.
	 */
	private boolean[][] selected = new boolean[SIZE][SIZE];

	/** 本关是否还在进行 */
	private boolean alive;

	/** 换色中的星星, 没有时为 EMPTY */
	private int paintCol = EMPTY, paintRow;

	/** 红 绿 蓝 紫 黄 */
	private Texture[] star, star_heart;
	private Texture paint_bg, paint_arrow, paint_back;

	private Random random = new Random();
	private Json json = new Json();

	public PopStarWorld() {
		setBounds(0, 0, 480, 480);
		star = new Texture[] { Game.assets.star_red, Game.assets.star_green,
				Game.assets.star_blue, Game.assets.star_purple,
				Game.assets.star_yellow };
		star_heart = new Texture[] { Game.assets.star_red_heart,
				Game.assets.star_green_heart, Game.assets.star_blue_heart,
				Game.assets.star_purple_heart, Game.assets.star_yellow_heart };
		paint_bg = Game.assets.prop_paint_bg;
		paint_arrow = Game.assets.prop_paint_arrow;
		paint_back = Game.assets.prop_paint_back;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tap(x, y);
			}
		});
	}

	/**
	 * 重置: 新的一盘星星
	 */
	public void reset() {
		for (int col = 0; col < SIZE; col++)
			for (int row = 0; row < SIZE; row++)
				stars[col][row] = random.nextInt(star.length);
		selected = new boolean[SIZE][SIZE];
		paintCol = EMPTY;
		alive = true;
		// Removes combo prompts still showing from the previous board.
		clearChildren();
	}

	public boolean starsAlive() {
		return alive;
	}

	private void tap(float x, float y) {
		// Taps are ignored once the level has ended, until reset or loadSaveData sets alive again.
		if (!alive)
			return;
		// While the colour bar is open, every tap goes to it, and taps off the bar do nothing.
		if (paintCol != EMPTY) {
			choosePaint(x, y);
			return;
		}
		// Local coordinates with row 0 at the bottom: x=100, y=50 gives column 2, row 1.
		int col = (int) (x / STAR), row = (int) (y / STAR);
		if (col < 0 || col >= SIZE || row < 0 || row >= SIZE
				|| stars[col][row] == EMPTY)
			return;
		// An active bomb or paint prop takes the tap instead of selection.
		int propType = PopStar.prop.getPropType();
		if (propType == PopStarProp.prop_bomb) {
			bomb(col, row);
		} else if (propType == PopStarProp.prop_paint) {
			// Opens the colour bar for this star. Diamonds are spent only when a colour is chosen.
			paintCol = col;
			paintRow = row;
		} else if (selected[col][row]) {
			pop();
		} else {
			select(col, row);
		}
	}

	private void select(int col, int row) {
		boolean[][] group = new boolean[SIZE][SIZE];
		// The count includes the tapped star, so a lone star gives 1.
		int count = mark(col, row, stars[col][row], group);
		// 单个星星不能消除
		if (count < 2)
			return;
		// The earlier selection is replaced as a whole.
		selected = group;
		// Points are 5 * n * n, so 4 stars give 80.
		PopStar.score.prompt(count, 5 * count * count);
		Game.player.playSound(Game.assets.sound_select);
	}

	/**
	 * Depth-first flood fill. It marks each matching cell in group before recursing, so no cell is
	 * counted twice, and the recursion depth is at most the 100 cells.
	 */
	private int mark(int col, int row, int colour, boolean[][] group) {
		if (col < 0 || col >= SIZE || row < 0 || row >= SIZE
				|| group[col][row] || stars[col][row] != colour)
			return 0;
		group[col][row] = true;
		return 1 + mark(col - 1, row, colour, group)
				+ mark(col + 1, row, colour, group)
				+ mark(col, row - 1, colour, group)
				+ mark(col, row + 1, colour, group);
	}

	private void pop() {
		int count = 0;
		for (int col = 0; col < SIZE; col++)
			for (int row = 0; row < SIZE; row++)
				if (selected[col][row]) {
					stars[col][row] = EMPTY;
					count++;
				}
		// Cleared before fall, so draw and later taps never see a stale selection.
		selected = new boolean[SIZE][SIZE];
		PopStar.score.fadePrompt();
		// Same formula as the prompt: 10 stars give 500.
		PopStar.score.addScore(5 * count * count);
		Game.player.playSound(Game.assets.sound_pop);
		// Checked from the largest down, so 10 or more stars get only the top prompt, and 2 to 4
		// stars get none.
		if (count >= 10)
			showPrompt(Game.assets.prompt_diaozhatian, Game.assets.sound_combo_3);
		else if (count >= 8)
			showPrompt(Game.assets.prompt_niub, Game.assets.sound_combo_2);
		else if (count >= 5)
			showPrompt(Game.assets.prompt_zhan, Game.assets.sound_combo_1);
		fall();
	}

	private void showPrompt(Texture texture, Sound sound) {
		// A new image for each combo. It removes itself after one second and is never hit by
		// touches.
		Image prompt = new Image(texture);
		prompt.setBounds(120, 200, 240, 90);
		prompt.setTouchable(Touchable.disabled);
		prompt.addAction(Actions.sequence(Actions.delay(1), Actions.removeActor()));
		addActor(prompt);
		Game.player.playSound(sound);
	}

	/**
	 * 星星下落, 空列向左靠拢, 然后看本关是否结束
	 */
	private void fall() {
		// to is the next column to fill, so non-empty columns keep their order and shift left.
		int to = 0;
		for (int col = 0; col < SIZE; col++) {
			// Stars are packed bottom-up into a fresh column, and the rest stays EMPTY. Stars at
			// rows 0, 3 and 7 end up at rows 0, 1 and 2.
			int[] column = new int[SIZE];
			Arrays.fill(column, EMPTY);
			int count = 0;
			for (int row = 0; row < SIZE; row++)
				if (stars[col][row] != EMPTY)
					column[count++] = stars[col][row];
			if (count > 0)
				stars[to++] = column;
		}
		// Every column after the last filled one becomes a new all-EMPTY array.
		for (; to < SIZE; to++) {
			stars[to] = new int[SIZE];
			Arrays.fill(stars[to], EMPTY);
		}
		checkEnd();
	}

	/**
	 * 没有两个相连的同色星星时本关结束
	 */
	private void checkEnd() {
		// left is a full count only when no move exists, because the scan returns at the first
		// pair it finds.
		int left = 0;
		for (int col = 0; col < SIZE; col++)
			for (int row = 0; row < SIZE; row++) {
				int colour = stars[col][row];
				if (colour == EMPTY)
					continue;
				left++;
				// Looking right and up from each cell covers every adjacent pair once.
				if ((col + 1 < SIZE && stars[col + 1][row] == colour)
						|| (row + 1 < SIZE && stars[col][row + 1] == colour))
					return;
			}
		// Set before finish, so taps are ignored during the level-clear delay.
		alive = false;
		PopStar.score.finish(left);
	}

	/**
	 * 炸弹: 炸掉点中星星周围 3x3
	 */
	private void bomb(int col, int row) {
		// If spending fails, endProp is not reached and the grid is untouched.
		if (!PopStar.prop.spendDiamond(5))
			return;
		// Clamped to the grid: a corner star clears 2x2 and an edge star clears 2x3. Bombed stars
		// add no score.
		for (int c = Math.max(0, col - 1); c <= Math.min(SIZE - 1, col + 1); c++)
			for (int r = Math.max(0, row - 1); r <= Math.min(SIZE - 1, row + 1); r++)
				stars[c][r] = EMPTY;
		// The prop is ended before fall, because fall can reach finish.
		endProp(Game.assets.sound_propbomb);
		fall();
	}

	/**
	 * 彩虹: 所有星星随机变色
	 */
	public void rainbowClearStars() {
		if (!PopStar.prop.spendDiamond(5))
			return;
		// Only existing stars are recoloured, and each one may draw its old colour again.
		for (int col = 0; col < SIZE; col++)
			for (int row = 0; row < SIZE; row++)
				if (stars[col][row] != EMPTY)
					stars[col][row] = random.nextInt(star.length);
		endProp(Game.assets.sound_proprainbow);
		// No fall is needed because no cell was emptied. checkEnd only decides whether a move
		// remains.
		checkEnd();
	}

	private void endProp(Sound sound) {
		// Any selection is dropped because cells or colours may have changed under it.
		selected = new boolean[SIZE][SIZE];
		PopStar.prop.setPropTypeToNormal();
		PopStar.prop.fadePrompt();
		Game.player.playSound(sound);
	}

	/** 换色栏: 另外四种颜色和返回键, 在星星上方, 最上两行时在下方 */
	private float paintX() {
		// Centres the 5-cell bar on the star and clamps it to 0 to 240: column 0 gives 0, column 5
		// gives 144, column 9 gives 240.
		return Math.max(0, Math.min(480 - 5 * STAR, paintCol * STAR - 2 * STAR));
	}

	private float paintY() {
		// The bar sits 8 pixels above the star, or below it on the top two rows: row 3 gives 200,
		// row 9 gives 376.
		return paintRow < SIZE - 2 ? (paintRow + 1) * STAR + 8 : paintRow * STAR - STAR - 8;
	}

	/** 换色栏第 slot 格的颜色 */
	private int paintColour(int slot) {
		// Skips the star's own colour, so for colour 2 the slots 0 to 3 give 0, 1, 3 and 4.
		return slot < stars[paintCol][paintRow] ? slot : slot + 1;
	}

	private void choosePaint(float x, float y) {
		// Taps outside the bar's band are ignored. Taps to its right give a slot above 4, which
		// does nothing.
		if (x < paintX() || y < paintY() || y >= paintY() + STAR)
			return;
		int slot = (int) ((x - paintX()) / STAR);
		// Slot 4 is the back button. It closes the bar and ends the prop without spending.
		if (slot == 4) {
			paintCol = EMPTY;
			PopStar.prop.setPropTypeToNormal();
			PopStar.prop.fadePrompt();
		} else if (slot < 4 && PopStar.prop.spendDiamond(5)) {
			stars[paintCol][paintRow] = paintColour(slot);
			paintCol = EMPTY;
			endProp(Game.assets.sound_proppaint);
			// The new colour can create or remove the last move, so the end is checked again.
			checkEnd();
		}
	}

	public void saveData() {
		// The grid is stored as nested JSON arrays.
		Game.setting.saveStarGrid(json.toJson(stars));
		// alive is stored with the grid, so a finished board can be recognised.
		Game.setting.setStarGridAlive(alive);
	}

	public void loadSaveData() {
		// The saved grid replaces the array as a whole.
		stars = json.fromJson(int[][].class, Game.setting.getSaveStarGrid());
		alive = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int col = 0; col < SIZE; col++)
			for (int row = 0; row < SIZE; row++)
				if (stars[col][row] != EMPTY)
					batch.draw(selected[col][row] ? star_heart[stars[col][row]]
							: star[stars[col][row]], col * STAR, row * STAR,
							STAR, STAR);
		if (paintCol != EMPTY) {
			float x = paintX(), y = paintY();
			batch.draw(paint_bg, x, y, 5 * STAR, STAR);
			// The arrow points at the star: under the bar when it is above the star, over it when
			// it is below.
			batch.draw(paint_arrow, paintCol * STAR + 12,
					paintRow < SIZE - 2 ? y - 8 : y + STAR, 24, 8);
			for (int slot = 0; slot < 4; slot++)
				batch.draw(star[paintColour(slot)], x + slot * STAR, y, STAR, STAR);
			batch.draw(paint_back, x + 4 * STAR, y, STAR, STAR);
		}
		// Children are drawn last, so combo prompts appear over the stars.
		super.draw(batch, parentAlpha);
	}
}

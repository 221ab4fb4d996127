/*
 * Tracks and draws the level, its target, the score and the best score, and decides whether the
 * game moves on to the next level or ends. reset begins a new game and start advances one level
 * and deals fresh stars through PopStar.starWorld. finish is called once the grid has no move left
 * and picks between the next level and the game-over dialog. The best score is written to
 * Game.setting as soon as it is passed. saveData and loadSaveData store the level and score so
 * that a game can be continued.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.yg.xmxx.Game;

/**
 * 关卡, 目标分, 分数和最高分, 以及选中星星的提示
 */
public class PopStarScore extends Group {
	private int level;
	private long target;
	private long score;
	private long bestScore;

	/** 选中提示, 没有时为 null */
	private String prompt;

	private BitmapFont white_font;
	private Texture title_mubiao, title_jifen, title_zgf;
	private Image level_clear;

	public PopStarScore() {
		white_font = Game.assets.white_font;
		title_mubiao = Game.assets.title_mubiao;
		title_jifen = Game.assets.title_jifen;
		title_zgf = Game.assets.title_zgf;
		level_clear = new Image(Game.assets.prompt_level_clear);
		level_clear.setBounds(90, 220, 300, 90);
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Cancels a delayed start still pending from finish, so a new game does not jump a level.
		clearActions();
		level_clear.remove();
		// Level starts at 0 because start increments it before the target is computed.
		level = 0;
		score = 0;
		bestScore = Game.setting.getBestScore();
		prompt = null;
	}

	/**
	 * 开始下一关
	 */
	public void start() {
		level_clear.remove();
		level++;
		// Computed after the increment, so the first start gives level 1 and target 1000.
		target = getTarget();
		PopStar.starWorld.reset();
		Game.player.playSound(Game.assets.sound_readygo);
	}

	/**
	 * 目标分: 第一关 1000, 每关加 2000
	 */
	private long getTarget() {
		// Level 3 gives 1000 + 2000 * 2 = 5000. The long literal makes the product a long.
		return 1000 + 2000L * (level - 1);
	}

	public void loadSaveData() {
		level = Game.setting.getSaveLevel();
		score = Game.setting.getSaveScore();
		// The target is not saved; it is rebuilt from the saved level.
		target = getTarget();
	}

	public void saveData() {
		// A lost game keeps level 0, so that it can't be continued.
		Game.setting.saveLevel(PopStar.over.getParent() == null ? level : 0);
		Game.setting.saveScore(score);
	}

	public void prompt(int count, int points) {
		// Shows the size of the current selection and its points; 4 stars from PopStarWorld give
		// 80.
		prompt = count + "连消 " + points + "分";
	}

	public void fadePrompt() {
		prompt = null;
	}

	public void addScore(int points) {
		score += points;
		// Saved at the moment it is passed, so the record survives even if the game itself is
		// never saved.
		if (score > bestScore) {
			bestScore = score;
			Game.setting.saveBestScore(bestScore);
		}
	}

	/**
	 * 本关结束: 剩下不到 10 个星星有奖励, 达到目标分进入下一关, 否则游戏结束
	 */
	public void finish(int left) {
		// The bonus is 2000 - 20 * left * left: 0 left gives 2000, 5 give 1500, 9 give 380, and 10
		// or more give nothing.
		if (left < 10)
			addScore(2000 - 20 * left * left);
		// Compared after the bonus, so the bonus can be what reaches the target.
		if (score >= target) {
			Game.player.playSound(Game.assets.sound_clear);
			addActor(level_clear);
			// The next level starts after 2 seconds. The action belongs to this group, so reset's
			// clearActions cancels it.
			addAction(Actions.delay(2, Actions.run(new Runnable() {
				public void run() {
					start();
				}
			})));
		} else {
			// Level 0 makes the stored game one that cannot be continued.
			Game.setting.saveLevel(0);
			// The game-over dialog goes on the parent. saveData checks that parent to recognise a
			// lost game.
			getParent().addActor(PopStar.over);
		}
	}

	/**
	 * 游戏结束时花钻石强行过关
	 */
	public void forcedPass() {
		// Moves to the next level without the target being reached; the score is kept.
		start();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The scale is set on every draw, so the text does not depend on a scale another drawer
		// left on the font.
		white_font.getData().setScale(1.0f);
		white_font.draw(batch, "第" + level + "关", 20, 663);
		batch.draw(title_zgf, 110, 745, 80, 30);
		white_font.draw(batch, String.valueOf(bestScore), 200, 768);
		batch.draw(title_mubiao, 110, 640, 80, 30);
		white_font.draw(batch, String.valueOf(target), 200, 663);
		batch.draw(title_jifen, 110, 600, 80, 30);
		white_font.draw(batch, String.valueOf(score), 200, 623);
		// The prompt line is drawn only while a group is selected.
		if (prompt != null)
			white_font.draw(batch, prompt, 140, 565);
		super.draw(batch, parentAlpha);
	}
}

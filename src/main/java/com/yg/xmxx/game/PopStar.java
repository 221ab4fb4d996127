/*
 * Holds the single game screen and exposes its parts as static fields, so dialogs such as the
 * pause and game-over ones can reach the score and prop objects. showScreen builds the screen on
 * first use, switches to it, then resets and starts it. exit clears the cached screen and prop, so
 * the next showScreen builds a new one.
 */
package com.yg.xmxx.game;

import com.yg.xmxx.Game;
import com.yg.xmxx.GameScreen;

public class PopStar extends GameScreen.MultiScreen {
	public static PopStarBg bg;
	public static PopStarWorld starWorld;
	public static PopStarProp prop;
	public static PopStarScore score;
	public static PopStarFirework firework;

	public static PopStarPause pause;
	public static PopStarOver over;
	public static PopStarYouhun youhui;
	public static PopStarZangDan zdlb;

	private static PopStar screen;

	public static int Mode_NewGame = 0, Mode_CtnuGame = 1;

	public static void showScreen(int startMode) {
		if (screen == null) {
			screen = new PopStar();
		}

		Game.screen.setScreen(screen);
		screen.start(startMode);
	}

	public static void exit() {
		screen = null;
		prop = null;
	}

	private PopStar() {
		bg = new PopStarBg();
		firework = new PopStarFirework();
		starWorld = new PopStarWorld();
		prop = new PopStarProp();
		score = new PopStarScore();

		pause = new PopStarPause();
		over = new PopStarOver();
		youhui = new PopStarYouhun();
		zdlb = new PopStarZangDan();

		// Only these four are added here, and actors added later draw on top. The dialogs are
		// attached later, for example the pause dialog by onBackPressed.
		addActor(bg);
		addActor(starWorld);
		addActor(score);
		addActor(prop);
	}

	public void start(int startMode) {
		// 重置
		score.reset();
		starWorld.reset();
		prop.reset();

		// 根据入口按钮 开始游戏
		if (startMode == Mode_NewGame) {
			Game.setting.saveLevel(0);
			score.start();
		} else if (startMode == Mode_CtnuGame) {
			// 是否有保存记录
			if (Game.setting.getSaveLevel() == 0) {
				score.start();
			} else {
				if (Game.setting.starGridAlive()) {
					starWorld.loadSaveData();
					score.loadSaveData();
				} else {
					// The grid is not alive, so only the score is restored before starting.
					score.loadSaveData();
					score.start();
				}
			}
		}
	}

	@Override
	public void pause() {
		score.saveData();
		starWorld.saveData();
	}

	@Override
	public void onBackPressed() {
		if (pause.getParent() == null) {
			this.addActor(pause);
		} else {
			pause.remove();
		}
	}
}

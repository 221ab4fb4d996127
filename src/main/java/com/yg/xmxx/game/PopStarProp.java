/*
 * A scene2d Group that shows the prop bar: bomb, paint, rainbow, pause and add buttons, plus a
 * pulsing zdlb button that appears from time to time. One shared ClickListener picks its action by
 * comparing the clicked actor with each button field. Bomb and paint switch propType and show the
 * single reused PropPrompt. Rainbow starts the clear at once. The diamond count is read again from
 * Game.setting on every act and before each change, so the saved setting is the real balance and
 * the field is only a cached copy for drawing. act runs two timers that show zdlb and later remove
 * it, gated by the saved level.
 */
package com.yg.xmxx.game;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.Game;

import java.util.Random;

/**
 * 糖果屋道具
 * 
 */
public class PopStarProp extends Group {

	/** 一般模式 */
	public static final int prop_normal = 0;

	/** 炸弹模式 */
	public static final int prop_bomb = 1;

	/** 换色模式 */
	public static final int prop_paint = 2;

	/** 彩虹模式 */
	public static final int prop_rainbow = 3;

	/** 当前模式 */
	private int propType;

	/** 当前糖币数量 */
	private long diamondAmount = 0;

	/** 炸弹道具 */
	private Button bomb;

	/** 画笔道具 */
	private Button paint;

	/** 彩虹道具 */
	private Button rainbow;

	/** 退出键 */
	private Button pause;

	/** 钻石按钮 */
	private Button diamond;

	/** 购买按钮 */
	private Button add;

	/** 炸弹 */
	private Button zdlb;

	/** 按钮控制类 */
	private ClickListener listener;

	/** 字体 */
	private BitmapFont sc_font;

	/** 钻石背景 */
	private Texture diamond_bg;

	/**
	 * One prompt actor is shared by all props; adding it again moves it rather than duplicating
	 * it, because scene2d removes an actor from its old parent first.
	 */
	private PropPrompt prompt = new PropPrompt();

	public int getPropType() {
		return propType;
	}

	public void setPropTypeToNormal() {
		this.propType = prop_normal;
	}

	/** 炸弹倒计时时间 */
	private int time = 10;

	/** 炸弹倒计时辅助 */
	private float duration = 10.0f;

	/** 炸弹停留死亡时间 */
	private int zdlb_time = 10;

	/** 炸弹停留死亡辅助 */
	private float zdlb_duration = 10.0f;

	/** 设置炸弹出的位置 */
	private float[] array_x = {70f, 200f, 340f };

	/**
	 * Paired by index with array_x, so index 1 gives the spawn point (200, 300).
	 */
	private float[] array_y = {100f, 300f, 500f };

	/** 记录炸弹是否存活 */
	private boolean zdlb_Istrue = true;

	private String diamondText;

	/** 记录等级 */
	private int level = 0;

	/** 记录初始等级 */
	private int level_Isp = 0;

	/** 记录炸弹有没有杀死 */
	private boolean remove_zdlb = false;

	public PopStarProp() {
		super();

		setBounds(0, 480, 480, 320);

		// 糖币数量
		diamondAmount = Game.setting.getDiamondAmount();

		// 字体资源
		sc_font = Game.assets.sc_font;

		// 钻石背景
		diamond_bg = Game.assets.prop_diamond_bg;

		initButton();
	}

	/**
	 * Builds the listener first so each button can register it, then creates the buttons in fixed
	 * bounds; the diamond button gets a listener but is not added to the group.
	 */
	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == bomb) {
					// Props respond only while the board still has stars.
					if (PopStar.starWorld.starsAlive()) {
						// Clicking the active prop again returns to normal mode and hides the
						// prompt; a different prop needs at least 5 diamonds, and nothing is
						// deducted here.
						if (propType == prop_bomb) {
							propType = prop_normal;
							fadePrompt();
						} else if (diamondAmount >= 5) {
							propType = prop_bomb;
							prompt.setDetails("炸掉3X3糖果");
							prompt.setX(115);
							PopStar.score.fadePrompt();
							addActor(prompt);
						}
					}
				} else if (actor == paint) {

					if (PopStar.starWorld.starsAlive()) {
						if (propType == prop_paint) {
							propType = prop_normal;
							fadePrompt();
						} else if (diamondAmount >= 5) {
							propType = prop_paint;
							prompt.setDetails("选择需要变色的糖果");
							prompt.setX(40);
							PopStar.score.fadePrompt();
							addActor(prompt);
						}
					}

				}

				else if (actor == rainbow) {

					if (PopStar.starWorld.starsAlive()) {
						// Rainbow has no toggle: it sets its mode and clears the stars in the same
						// click.
						if (diamondAmount >= 5) {
							propType = prop_rainbow;
							prompt.setDetails("旋转花费5颗钻石");
							prompt.setX(75);
							PopStar.score.fadePrompt();
							addActor(prompt);
							PopStar.starWorld.rainbowClearStars();
						}
					}

				} else if (actor == pause) {
					Game.onBackPressed();
				}

				else if (actor == diamond) {
					// Diamond and add clicks only reset Game.assets.exits.
					Game.assets.exits = 0;

				} else if (actor == add) {
					Game.assets.exits = 0;
				} else if (actor == zdlb) {
					// Clicking zdlb swaps it for the shared PopStar.zdlb actor, placed in this
					// group's parent.
					removeActor(zdlb);
					getParent().addActor(PopStar.zdlb);

				}
			}
		};

		// 炸弹
		TextureRegionDrawable draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_bomb));
		bomb = new Button(draw, draw);
		bomb.addListener(listener);

		// Pulses forever: shrinks to base size over 1s, then grows 5px wider and taller over 1s;
		// the parallel wrapper holds a single action.
		Action xiao = Actions.parallel(Actions.sizeTo(60, 46, 1));
		Action da = Actions.parallel(Actions.sizeTo(65, 51, 1));
		bomb.addAction(Actions.forever(Actions.sequence(xiao, da)));

		bomb.setBounds(227, 200, 60, 46);
		addActor(bomb);

		// 画笔
		draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_paint));
		paint = new Button(draw, draw);
		paint.addListener(listener);
		xiao = Actions.parallel(Actions.sizeTo(39, 55, 1));
		da = Actions.parallel(Actions.sizeTo(44, 60, 1));
		paint.addAction(Actions.forever(Actions.sequence(xiao, da)));
		paint.setBounds(325, 200, 39, 55);
		addActor(paint);

		// 彩虹
		draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_rainbow));
		rainbow = new Button(draw, draw);
		rainbow.addListener(listener);
		xiao = Actions.parallel(Actions.sizeTo(56, 49, 1));
		da = Actions.parallel(Actions.sizeTo(61, 54, 1));
		rainbow.addAction(Actions.forever(Actions.sequence(xiao, da)));
		rainbow.setBounds(410, 200, 56, 49);
		addActor(rainbow);

		// 退出
		draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_pause));
		pause = new Button(draw, draw);
		pause.addListener(listener);
		pause.setBounds(425, 257, 49, 51);
		addActor(pause);

		// 钻石按钮
		draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_diamond));
		diamond = new Button(draw, draw);
		diamond.addListener(listener);
		diamond.setBounds(310, 195, 48, 48);

		// 购买按钮
		draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.prop_add));
		add = new Button(draw, draw);
		add.addListener(listener);
		add.setBounds(20, 205, 49, 51);
		addActor(add);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The font is shared with PropPrompt, which sets its own scale, so the scale is set again
		// before each draw.
		sc_font.getData().setScale(0.9f);

		diamondText = String.valueOf(diamondAmount);
		// Shifts left 5px per digit to keep the number roughly centred, e.g. "125" is drawn at x =
		// 70 - 15 + 20 = 75.
		sc_font.draw(batch, diamondText, 70 - diamondText.length() * 5 + 20, 722);
	}

	/**
	 * 消去提示
	 */
	public void fadePrompt() {
		prompt.remove();
	}

	/**
	 * 获取糖果
	 */
	public void obtainDiamond(int amount) {
		// 获取存档中的糖果值
		diamondAmount = Game.setting.getDiamondAmount();

		// Adds to the freshly read saved value, so a stale field cannot overwrite a balance
		// changed elsewhere.
		diamondAmount += amount;

		Game.setting.setDiamondAmount(diamondAmount);
	}

	/**
	 * 获得钻石
	 */
	public int Diamond(int i) {
		diamondAmount = Game.setting.getDiamondAmount();

		diamondAmount += i;
		Game.setting.setDiamondAmount(diamondAmount);
		// Behaves like obtainDiamond but returns the amount passed in, not the new balance.
		return i;
	}

	/**
	 * 花费糖果
	 */
	public boolean spendDiamond(int amount) {
		// 获取存档中的糖果值
		diamondAmount = Game.setting.getDiamondAmount();

		// E.g. saved 7, cost 5: saves 2 and returns true; saved 3 returns false and leaves the
		// save untouched.
		if (diamondAmount >= amount) {
			diamondAmount -= amount;
			Game.setting.setDiamondAmount(diamondAmount);
			return true;

		}
		return false;
	}

	/**
	 * 重置
	 */
	public void reset() {
		diamondAmount = Game.setting.getDiamondAmount();
		propType = prop_normal;
		fadePrompt();
	}

	public void zdlb_class(float x, float y) {
		TextureRegionDrawable draw = new TextureRegionDrawable(new TextureRegion(
				Game.assets.dialog_shop_zdlb));
		zdlb = new Button(draw, draw);

		zdlb.addListener(listener);
		Action xiao = Actions.parallel(Actions.sizeTo(83, 75, 1));// 大小
		Action da = Actions.parallel(Actions.sizeTo(104, 94, 1));
		// Moves to (x, -y) over 2s while the size pulse runs alongside it, since both actions sit
		// on the same actor.
		Action moveto = Actions.parallel(Actions.moveTo(x, -y, 2));
		zdlb.addAction(Actions.forever(Actions.sequence(xiao, da)));// 大小
		zdlb.addAction(Actions.forever(Actions.sequence(moveto)));
		zdlb.setBounds(160, 100, 120, 120);
		addActor(zdlb);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// 钻石数量一直保持最新
		diamondAmount = Game.setting.getDiamondAmount();

		level = Game.setting.getSaveLevel();

		// Spawn countdown: duration starts at 10.0, and its truncated value hits 0 once it drops
		// below 1.0, about 9 seconds in.
		if (zdlb_Istrue) {
			duration -= delta;
			time = (int) duration;
			if (time == 0) {

				// Picks one of the three paired positions, index 0 to 2.
				Random ran = new Random(System.nanoTime());

				// 获取随机数
				int i = ran.nextInt(3);
				zdlb_class(array_x[i], array_y[i]);

				// Stops the spawn timer, starts the removal timer and records the level at spawn
				// time.
				remove_zdlb = true;
				zdlb_Istrue = false;
				zdlb_duration = 10.0f;
				zdlb_time = 10;
				level_Isp = level;
			}
		}

		// The removal timer also resets the spawn countdown to 10, but spawning resumes only when
		// zdlb_Istrue is set again below.
		if (remove_zdlb) {
			zdlb_duration -= delta;
			zdlb_time = (int) zdlb_duration;
			if (zdlb_time == 0) {
				removeActor(zdlb);
				time = 10;
				duration = 10;
				remove_zdlb = false;
			}

		}

		// Re-arms spawning only after the saved level passes the spawn level and is a multiple of
		// 3; e.g. spawned at level 4, it re-arms at level 6.
		if (level > level_Isp && level % 3 == 0 && !zdlb_Istrue) {
			Log.w("xingxing", "jinlai");
			zdlb_Istrue = true;
		}

	}

	/**
	 * 提示
	 */
	class PropPrompt extends Actor {
		private String details = "";

		/**
		 * Draws only the text at the x set by the clicked prop and a fixed y of 65.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			sc_font.getData().setScale(1.4f);
			sc_font.draw(batch, details, getX(), 65);
		}

		public void setDetails(String details) {
			this.details = details;
		}

	}
}

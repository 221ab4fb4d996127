/*
 * A help dialog covering the 480x800 screen. draw paints a shadow, the help background and two
 * lines of contact text at half font scale, then the close button. Tapping close detaches the
 * dialog from the parent MenuButton added it to.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.yg.xmxx.Game;

public class MenuHelp extends Group {
	private Button close;
	private Texture shadow;
	private Texture help_bg;
	private BitmapFont black_font;
	private ClickListener listener;
	private String text_1 = "玩法:点击颜色连接在一起的苹果消除分数达到目标即可通关。";
	private String text_2 = "消灭的苹果越多得到的分数越高。";
	private String text_3 = "道具:（每次消耗5枚钻石）";
	private String text_4 = "炸弹:消除选中苹果的周围9只动物。";
	private String text_5 = "刷子:可以随意的改变选中动物的颜色。";
	private String text_6 = "旋转:使用以后所有的动物颜色随机改变。";
	private String text_7 = "（每次消耗5枚钻石）";
	private String text_8 = "有任何问题欢迎联系我们！";
	private String text_9 = "客服电话：4000000000";
	private String text_10 = "客服QQ： 1000000000";
	private Texture title_bg;
	private Texture title_help;
	private Texture help_1;
	private Texture help_2;
	private Texture paint;
	private Texture bomb;
	private Texture rainbow;

	public MenuHelp() {
		setBounds(0, 0, 480, 800);
		shadow = Game.assets.dialog_shadow;
		help_bg = Game.assets.help_dialog;
		black_font = Game.assets.black_font;
		title_bg = Game.assets.dialog_title_bg;
		title_help = Game.assets.dialog_title_help;
		help_1 = Game.assets.dialog_help_1;
		help_2 = Game.assets.dialog_help_2;
		paint = Game.assets.prop_paint;
		bomb = Game.assets.prop_bomb;
		rainbow = Game.assets.prop_rainbow;
		initButton();
	}

	/**
	 * A single tap closes this dialog; unlike the gift dialogs, no counter is kept.
	 */
	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == close) {
					remove();
				}
			}
		};
		TextureRegionDrawable UP = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(UP, UP);
		// A 116x111 hit area in the upper right, inside the 480x800 bounds (right edge 466, top
		// 746).
		close.setBounds(350, 635, 116, 111);
		close.addListener(listener);
		addActor(close);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(help_bg, 0, 125, 480, 621);
		// The scale is set on the shared font and stays at 0.5 afterwards for any other user of
		// black_font.
		black_font.getData().setScale(0.5f);
		// Both lines share one row at y 163, which BitmapFont treats as the top of the text; they
		// are left-aligned and wrap at 360 units.
		black_font.draw(batch, text_9, 100, 163, 360, Align.left, true);
		black_font.draw(batch, text_10, 250, 163, 360, Align.left, true);
		// Drawn last, so the close button sits over the background and text.
		super.draw(batch, parentAlpha);
	}

}

/*
 * Shows a full-screen shop dialog with a close button and five purchase buttons, each labelled
 * with a price from the money array. One shared click listener acts on the clicked actor's name:
 * "close" removes the dialog, and "item_0" to "item_4" pass fixed argument pairs to
 * AndroidLauncher.Billing. The displayed diamond count is reread from Game.setting whenever the
 * dialog is attached and on every act, so it follows changes saved elsewhere.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

public class MenuShop extends Group {
	public static int[] mai = new int[] { 5, 20, 30, 50, 75 };
	public static int[] song = new int[] { 0, 10, 25, 50, 100 };

	private ClickListener listener;
	private Button close;

	private long diamondAmount = 0;
	/**
	 * Prices drawn on the five buy buttons, indexed like the item names; index 2 is drawn as "6元".
	 */
	private int[] money = new int[] { 1, 4, 6, 10, 15 };

	private BitmapFont white_font, black_font, sc_font;
	private Texture shadow, dialog_bg, title_bg, title_shop, diamond,
			zengsong, shop_item;

	public MenuShop() {
		setBounds(0, 0, 480, 800);

		diamondAmount = Game.setting.getDiamondAmount();

		white_font = Game.assets.white_font;
		black_font = Game.assets.black_font;
		sc_font = Game.assets.sc_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_sc_bg;
		title_bg = Game.assets.dialog_title_bg;
		title_shop = Game.assets.dialog_title_shop;
		diamond = Game.assets.prop_diamond;
		zengsong = Game.assets.dialog_zengsong;
		shop_item = Game.assets.dialog_shop_item;

		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Buttons are told apart only by the name given at creation, so an actor with any
				// other name falls through every branch and the click does nothing.
				String key = event.getListenerActor().getName();
				if (key.equals("close")) {
					remove();
				} else if (key.equals("item_0")) {
					AndroidLauncher.Billing(1, 2 + 1);
				} else if (key.equals("item_1")) {
					AndroidLauncher.Billing(2, 2 + 2);
				} else if (key.equals("item_2")) {
					AndroidLauncher.Billing(3, 2 + 3);
				} else if (key.equals("item_3")) {
					AndroidLauncher.Billing(4, 2 + 4);
				} else if (key.equals("item_4")) {
					AndroidLauncher.Billing(5, 200);
				}
			}
		};

		TextureRegionDrawable close_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(close_draw, close_draw);
		close.setBounds(365, 640, 116, 111);
		close.setName("close");
		close.addListener(listener);
		addActor(close);

		TextureRegionDrawable buy_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_shop_money));
		for (int i = 0; i < 5; i++) {
			Button buy = new Button(buy_draw, buy_draw);
			buy.setName("item_" + i);
			// Buttons stack downward 90 units apart: y is 550, 460, 370, 280 and 190 for items 0
			// to 4.
			buy.setBounds(300, 550 - i * 90, 114, 54);
			buy.addListener(listener);
			addActor(buy);
		}
	}

	/**
	 * Reads the stored count first, then writes the sum to both the field and Game.setting; with
	 * 10 stored and amount 20, both become 30.
	 */
	public void obtainDiamond(int amount) {
		diamondAmount = Game.setting.getDiamondAmount();
		Game.setting.setDiamondAmount(diamondAmount += amount);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(dialog_bg, 0, 115, 480, 621);

		// Children are drawn after the backgrounds so the buttons sit on top, and the labels come
		// after the children so the text overlays the buttons.
		super.draw(batch, parentAlpha);

		// The fonts come from Game.assets and are shared, so their scale is set here on each draw
		// before this dialog renders any text.
		white_font.getData().setScale(0.9f);
		black_font.getData().setScale(0.9f);
		sc_font.getData().setScale(0.7f);

		for (int i = 0; i < 5; i++) {
			// Each price label uses the same 90-unit step as its button and sits 36 units above
			// that button's bottom edge.
			sc_font.draw(batch, money[i] + "元", 350, 586 - i * 90);
		}

		black_font.draw(batch, diamondAmount + "个", 290, 160);
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent != null) {
			diamondAmount = Game.setting.getDiamondAmount();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Rereading every frame keeps the label current even when the stored value is changed
		// outside this dialog.
		diamondAmount = Game.setting.getDiamondAmount();
	}
}

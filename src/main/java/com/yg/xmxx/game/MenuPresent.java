/*
 * A gift dialog laid out apart from MenuChouJiang: a shadow, background, illustration and title,
 * then a close button and a pulsing claim button whose image AndroidLauncher.getLinquOrGaimai
 * supplies. MenuButton attaches it to the menu when the gift is tapped. Claim calls
 * AndroidLauncher.Billing and detaches the dialog; close takes three taps, counted in cishu.
 */
package com.yg.xmxx.game;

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
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;

public class MenuPresent extends Group {
	/**
	 * Counts close taps; it is reset only when the dialog is removed, so counts below three carry
	 * over between showings.
	 */
	public int cishu = 0;
	private String text_1 = "点击领取需要信息费1元(不含通信费)";
	private Button lingqu;
	private ClickListener listener;
	private Button close;
	private long diamondAmount = 0;
	private Texture shadow;
	private Texture zengsong;
	private Texture dialog_bg;
	private Texture title_bg;
	private Texture dialog_title_present;
	private BitmapFont black_font;
	private BitmapFont sc_font;
	private Texture diamond;
	private Texture dialog_xs;

	public MenuPresent() {
		setBounds(0, 0, 480, 800);
		black_font = Game.assets.black_font;
		sc_font = Game.assets.sc_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg2;
		dialog_xs = Game.assets.dialog_xs;
		title_bg = Game.assets.dialog_hongbu;
		dialog_title_present = Game.assets.dialog_title_present;
		diamond = Game.assets.prop_diamond;
		zengsong = Game.assets.dialog_zengsong;
		initButton();

	}

	/**
	 * The same read-add-write on the stored diamond total: 20 stored plus 3 saves 23.
	 */
	public void obtainDiamond(int amount) {
		diamondAmount = Game.setting.getDiamondAmount();
		diamondAmount += amount;
		Game.setting.setDiamondAmount(diamondAmount);

	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == close) {
					// the dialog only closes on every third tap of the close button
					cishu++;
					if (cishu >= 3) {
						remove();
						cishu = 0;
					}
				} else if (actor == lingqu) {
					// Detached straight after Billing returns, without waiting for any result.
					AndroidLauncher.Billing(0, 0);
					remove();
				}
			}
		};
		TextureRegionDrawable UP = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(UP, UP);
		close.setBounds(355, 520, 116, 111);
		close.addListener(listener);

		addActor(close);
		TextureRegionDrawable UP2 = new TextureRegionDrawable(
				new TextureRegion(AndroidLauncher.getLinquOrGaimai()));
		lingqu = new Button(UP2, UP2);
		// The first animation step resizes the button to 207x79 within a second, so these bounds
		// mainly fix its bottom-left corner at (135, 120).
		lingqu.setBounds(135, 120, 189, 87);
		lingqu.addListener(listener);
		// A one-second shrink and grow loop between 207x79 and 215x87 that runs until the button
		// is discarded.
		Action xiao = Actions.parallel(Actions.sizeTo(207, 79, 1));
		Action da = Actions.parallel(Actions.sizeTo(215, 87, 1));
		lingqu.addAction(Actions.forever(Actions.sequence(xiao, da)));
		addActor(lingqu);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backdrop is drawn before super.draw so the two buttons render over it.
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(dialog_bg, 0, 150, 480, 479);
		batch.draw(dialog_xs, 35, 210, 404, 285);
		batch.draw(dialog_title_present, 140, 526, 222, 62);
		// No text is drawn between the two calls, so the shared sc_font is left at scale 0.7.
		sc_font.getData().setScale(1.2f);

		sc_font.getData().setScale(0.7f);

		super.draw(batch, parentAlpha);
	}

}

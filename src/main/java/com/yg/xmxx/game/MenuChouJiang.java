/*
 * A full-screen modal dialog that other code attaches to a parent group; it draws a shadow,
 * background and title, then holds a close button and a pulsing claim button. Tapping claim calls
 * AndroidLauncher.Billing and detaches the dialog at once. Tapping close counts taps in cishu.
 * obtainDiamond adds to the diamond total stored in Game.setting.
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

public class MenuChouJiang extends Group {
	/**
	 * Close-tap counter; it is public and is reset to 0 only after the dialog is removed, so a
	 * count below three carries over between showings.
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
	private Texture content__tianjian;

	public MenuChouJiang() {
		setBounds(0, 0, 480, 800);
		black_font = Game.assets.black_font;
		sc_font = Game.assets.sc_font;
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg2;
		title_bg = Game.assets.dialog_hongbu;
		dialog_title_present = Game.assets.title_tianjiang;
		diamond = Game.assets.prop_diamond;
		zengsong = Game.assets.dialog_zengsong;
		initButton();

	}

	/**
	 * Reads the stored total, adds amount and writes it back, so diamondAmount is only a scratch
	 * copy; for example, stored 10 plus amount 5 saves 15, and a negative amount lowers it.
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
						// The instance stays alive in Menu, so the counter is cleared for the next
						// showing.
						remove();
						cishu = 0;
					}
				} else if (actor == lingqu) {
					// The dialog is detached right after Billing returns, since no result is
					// checked here.
					AndroidLauncher.Billing(0, 80);
					remove();
				}
			}
		};
		TextureRegionDrawable UP = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(UP, UP);
		close.setBounds(420, 580, 45, 45);
		close.addListener(listener);

		addActor(close);
		TextureRegionDrawable UP2 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_lingqu));
		lingqu = new Button(UP2, UP2);
		lingqu.setBounds(130, 140, 207, 79);
		lingqu.addListener(listener);
		// Pulses between 207x79 and 215x87, one second each way, growing up and right from the
		// fixed corner at (130, 140).
		Action xiao = Actions.parallel(Actions.sizeTo(207, 79, 1));
		Action da = Actions.parallel(Actions.sizeTo(215, 87, 1));
		lingqu.addAction(Actions.forever(Actions.sequence(xiao, da)));
		addActor(lingqu);

		// The local name hides the texture field, so its draw reaches the texture through
		// MenuChouJiang.this.
		Actor zengsong = new Actor() {
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(MenuChouJiang.this.zengsong, getX(), getY(),
						getWidth(), getHeight());
			}
		};
		Action xiao2 = Actions.parallel(Actions.sizeTo(100, 100, 1));
		Action da2 = Actions.parallel(Actions.sizeTo(116, 116, 1));
		zengsong.addAction(Actions.forever(Actions.sequence(xiao2, da2)));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backdrop is drawn before super.draw so the buttons appear on top, in this group's
		// 480x800 coordinates.
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(dialog_bg, -5, 40, 479, 744);
		batch.draw(title_bg, 73, 600, 344, 154);
		batch.draw(dialog_title_present, 90, 620, 306, 45);
		// No text is drawn between the two calls; the net effect leaves the shared sc_font at
		// scale 0.7.
		sc_font.getData().setScale(1.2f);
		
		sc_font.getData().setScale(0.7f);
		

		super.draw(batch, parentAlpha);
	}

}

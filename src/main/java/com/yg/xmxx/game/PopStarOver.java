/*
 * Shows a game-over dialog with a ten-second countdown. Pressing keep, or letting the countdown
 * reach zero, tries to spend five diamonds through PopStar.prop. On success it calls
 * PopStar.score.forcedPass and closes the dialog. Pressing close removes the dialog and returns to
 * the menu. The countdown restarts whenever the dialog is attached or detached.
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
import com.yg.xmxx.Game;

public class PopStarOver extends Group {
	private ClickListener listener;
	private Button close, keep;

	private float duration = 10.0f;
	private int time = 10;

	private String text_1 = "继续通关打爆机！", text_2 = "挑战一次需要五个钻石。";

	private BitmapFont white_font, black_font, sc_font;
	private Texture shadow, over_bg, title, dabaoji, title_bg;

	public PopStarOver() {
		setBounds(0, 0, 480, 800);

		white_font = Game.assets.white_font;
		black_font = Game.assets.black_font;
		sc_font = Game.assets.sc_font;
		shadow = Game.assets.dialog_shadow;
		over_bg = Game.assets.dialog_bg;
		title = Game.assets.dialog_over_title;
		dabaoji = Game.assets.dialog_dabaoji;
		title_bg = Game.assets.dialog_title_bg;
		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				if (actor == close) {
					remove();
					Menu.showScreen();
				} else if (actor == keep) {
					// Zeroing time stops the countdown in act, so the automatic spend cannot also
					// run after this click.
					time = 0;
					if (PopStar.prop.spendDiamond(5)) {
						PopStar.score.forcedPass();
						// If spendDiamond returns false, the dialog stays open and the countdown
						// remains stopped.
						remove();
					}
				}
			}
		};

		TextureRegionDrawable close_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(close_draw, close_draw);
		close.setBounds(355, 520, 116, 111);
		close.addListener(listener);
		addActor(close);

		TextureRegionDrawable keep_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_over_keep));
		keep = new Button(keep_draw, keep_draw);
		keep.setBounds(128, 125, 236, 107);
		keep.addListener(listener);
		addActor(keep);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800);

		batch.draw(over_bg, 0, 150, 480, 479);
		batch.draw(title, 200, 526, 111, 62);

		black_font.getData().setScale(1.4f);
		batch.draw(dabaoji, 35, 230, 404, 285);

		// Children are drawn after the background images, and the countdown number is drawn over
		// them.
		super.draw(batch, parentAlpha);

		sc_font.getData().setScale(1.0f);
		sc_font.draw(batch, time + "", 300, 190);
		sc_font.getData().setScale(1.0f);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if (time == 0)
			return;

		duration -= delta;
		// Truncation makes time read 0 as soon as duration drops below 1, for example 0.98 gives
		// 0. The shown number therefore runs from 9 down to 0, and the automatic spend fires after
		// about nine seconds rather than ten.
		time = (int) duration;
		if (time == 0) {
			// This runs only once: after time reaches 0, the early return above skips it whether
			// or not the spend succeeded.
			if (PopStar.prop.spendDiamond(5)) {
				PopStar.score.forcedPass();
				remove();
			}
		}
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);

		// Reset on both attach and detach, so each showing counts down from 10 again.
		duration = 10.0f;
		time = 10;
	}
}

/*
 * Shows the pause dialog and ties pausing to whether it is attached: adding it pauses Game.player
 * and the screen, and removing it by any path resumes them. Close, the circular keep button and
 * the keep button all just remove it. Back pauses the screen, removes the dialog, shows the menu
 * and discards the cached game screen.
 */
package com.yg.xmxx.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.yg.xmxx.Game;

public class PopStarPause extends Group {
	private ClickListener listener;
	private Button close, keep, keep_circle, back;

	private Texture shadow, pause_bg, title_bg, title_pause;

	public PopStarPause() {
		setBounds(0, 0, 480, 800);

		shadow = Game.assets.dialog_shadow;
		pause_bg = Game.assets.dialog_bg;
		title_bg = Game.assets.dialog_title_bg;
		title_pause = Game.assets.dialog_title_pause;
		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();

				if (actor == close) {
					remove();
				} else if (actor == keep_circle) {
					remove();
				} else if (actor == keep) {
					remove();
				} else if (actor == back) {
					// The pause call comes before remove and Menu.showScreen, while the game
					// screen is still the one set on Game.screen.
					Game.screen.pause();
					remove();
					Menu.showScreen();

					// exit runs last, after the menu is showing, so the next PopStar.showScreen
					// builds a new screen and prop instead of reusing these.
					PopStar.exit();
				}
			}
		};

		TextureRegionDrawable close_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		close = new Button(close_draw, close_draw);
		close.setBounds(355, 520, 116, 111);
		close.addListener(listener);
		addActor(close);

		TextureRegionDrawable back_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_back));
		back = new Button(back_draw, back_draw);
		back.setBounds(35, 152 + 3, 161, 75);
		back.addListener(listener);
		addActor(back);

		TextureRegionDrawable keep_circle_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_keep_circle));
		keep_circle = new Button(keep_circle_draw, keep_circle_draw);
		keep_circle.setBounds(160, 290, 185, 196);
		keep_circle.addListener(listener);
		addActor(keep_circle);

		TextureRegionDrawable keep_draw = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_pause_keep));
		keep = new Button(keep_draw, keep_draw);
		keep.setBounds(285, 155, 161, 75);
		keep.addListener(listener);
		addActor(keep);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800);

		batch.draw(pause_bg, 0, 150, 480, 479);
		batch.draw(title_pause, 200, 526, 118, 62);

		// Children are drawn after the shadow, panel and title, so the buttons sit on top.
		super.draw(batch, parentAlpha);
	}

	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);

		// setParent receives null on removal and the group on attach. Every remove path, including
		// back, therefore goes through the resume branch, and every attach pauses.
		if (parent == null) {
			Game.player.resume();
			Game.screen.setPause(false);
		} else {
			Game.player.pause();
			Game.screen.setPause(true);
		}
	}
}

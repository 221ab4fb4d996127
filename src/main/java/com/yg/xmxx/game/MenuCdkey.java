/*
 * Shows a dialog over the whole 480x800 screen: a shade, a panel, a picture and a title, with a
 * close button that removes the dialog from its parent. draw paints the textures first and then
 * calls super.draw, so the button appears on top of them. All textures are read from Game.assets
 * when the dialog is built.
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

public class MenuCdkey extends Group {
	private Button close;
	private ClickListener listener;
	private Texture shadow;
	private Texture dialog_bg;
	private Texture title_cdkey;
	private Texture dhm;

	public MenuCdkey() {
		setBounds(0, 0, 480, 800);
		shadow = Game.assets.dialog_shadow;
		dialog_bg = Game.assets.dialog_bg2;
		title_cdkey = Game.assets.dialog_title_cdkey;
		dhm = Game.assets.dhm;
		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor actor = event.getListenerActor();
				// One listener could serve several buttons, so it checks which actor fired; only
				// close is handled.
				if (actor == close) {
					remove();
				}
			}
		};
		TextureRegionDrawable UP = new TextureRegionDrawable(
				new TextureRegion(Game.assets.dialog_close));
		// The same drawable is used for up and down, so the button shows no pressed state.
		close = new Button(UP, UP);
		close.setBounds(355, 520, 116, 111);
		close.addListener(listener);
		addActor(close);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, 480, 800);
		batch.draw(dialog_bg, 0, 150, 480, 479);
		batch.draw(dhm, 35, 210, 404, 285);
		batch.draw(title_cdkey, 140, 526, 222, 62);
		// Children are drawn last, which puts the close button above the panel and title.
		super.draw(batch, parentAlpha);
	}
}

/*
 * Lays out the main menu's buttons on a 480x800 group and sends every tap through one shared
 * ClickListener, which compares the event's listener actor against each field to pick an action.
 * Start and continue switch to the PopStar screen in their modes. Shop, help, cdkey and present
 * attach the matching static dialog from Menu to this group's parent, so the group must already
 * have a parent, which Menu gives it in its constructor. The sound toggle updates the player and
 * the stored setting together.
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
import com.yg.xmxx.Game;

public class MenuButton extends Group {
	private Button start;
	private Button help;
	private Button shop;
	private Button ctnu;
	private Button sound;
	private Button cdkey;
	/**
	 * Static so fadePresent works without an instance; each new MenuButton replaces it.
	 */
	private static Actor presentActor;
	private ClickListener listener;
	private Texture present;
	private Texture bg_menu_new;
	private BitmapFont sc_font;

	public MenuButton() {
		setBounds(0, 0, 480, 800);
		present = Game.assets.button_present;
		bg_menu_new = Game.assets.bg_menu_new;
		sc_font = Game.assets.sc_font;
		initButton();
	}

	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// getListenerActor is the actor the listener was added to, not the deepest child
				// hit, which lets one listener serve all seven buttons.
				Actor actor = event.getListenerActor();
				if (actor == start) {
					PopStar.showScreen(PopStar.Mode_NewGame);
				} else if (actor == ctnu) {
					PopStar.showScreen(PopStar.Mode_CtnuGame);
				} else if (actor == shop) {
					// Added to the parent rather than this group, so the dialog is drawn after,
					// and over, both the background and these buttons.
					getParent().addActor(Menu.shop);
				} else if (actor == help) {
					getParent().addActor(Menu.help);
				} else if (actor == sound) {
					// Button's own listener, added in its constructor, flips the checked state
					// before this one runs, so isChecked already holds the new state.
					if (sound.isChecked()) {
						Game.player.setEnabled(true);
						Game.player.playMusic(Game.assets.music_bgm);
						Game.setting.setPlayerEnabled(true);
					} else {
						Game.player.setEnabled(false);
						Game.player.stopMusic();
						Game.setting.setPlayerEnabled(false);
					}
				} else if (actor == cdkey) {
					getParent().addActor(Menu.cdkey);
				} else if (actor == presentActor) {
					getParent().addActor(Menu.present);
				}
			}

		};

		TextureRegionDrawable UP = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_start));
		start = new Button(UP, UP);

		TextureRegionDrawable UP2 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_ctnu));
		ctnu = new Button(UP2, UP2);
		TextureRegionDrawable UP3 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_shop));
		shop = new Button(UP3, UP3);
		TextureRegionDrawable UP4 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_help));
		help = new Button(UP4, UP4);
		TextureRegionDrawable UP5 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_cdkey));
		cdkey = new Button(UP5, UP5);
		TextureRegionDrawable UP6 = new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_sound_off));
		// The third drawable is the checked image: checked shows sound on, unchecked shows sound
		// off.
		sound = new Button(UP6, UP6, new TextureRegionDrawable(
				new TextureRegion(Game.assets.button_sound_on)));

		// Restores the saved state; setChecked does not go through the ClickListener, so the
		// player is not touched here.
		if (Game.setting.isPlayerEnabled())
			sound.setChecked(true);
		presentActor=new Actor(){
		public void draw(Batch batch,float parentAlpha){
		batch.draw(present, getX(), getY(), getWidth(), getHeight());
		}	
		};
		// Pulses the gift forever: shrink to 83x75 over one second, then grow to 104x94 over one
		// second, with the bottom-left corner fixed; the 115x118 bounds below hold only until the
		// first step starts.
		Action xiao=Actions.parallel(Actions.sizeTo(83,75,1));
		Action da=Actions.parallel(Actions.sizeTo(104,94,1));
		presentActor.addAction(Actions.forever(Actions.sequence(xiao, da)));
		start.setBounds(140, 340, 208, 95);
		ctnu.setBounds(160, 250, 162, 75);
		shop.setBounds(0, 0, 106, 127);
		help.setBounds(340, 730, 59, 59);
		sound.setBounds(410, 730, 60, 59);
		cdkey.setBounds(270, 730, 59, 59);
		presentActor.setBounds(30, 430, 115, 118);

		start.addListener(listener);
		ctnu.addListener(listener);
		shop.addListener(listener);
		help.addListener(listener);
		sound.addListener(listener);
		cdkey.addListener(listener);
		presentActor.addListener(listener);

		addActor(start);
		addActor(ctnu);
		addActor(shop);
		addActor(help);
		addActor(sound);
		addActor(cdkey);
		// The listener and animation are attached either way; only whether the gift is shown
		// depends on the setting.
		if(Game.setting.showPresent()){
		addActor(presentActor);
		}	
	}
	/**
	 * Detaches the gift from its group; presentActor is set only by a MenuButton constructor, so
	 * calling this before one exists throws NullPointerException.
	 */
	public static void fadePresent(){
		presentActor.remove();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Runs after the children have drawn and leaves the shared font at scale 0.75 for its next
		// user.
		sc_font.getData().setScale(0.75f);
	}
}

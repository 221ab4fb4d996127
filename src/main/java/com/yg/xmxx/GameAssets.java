/*
 * Loads and holds every font, sound, music track and texture the game uses, as public fields that
 * other code reads directly. An instance comes only from create(), and every field stays null
 * until loadAssets() has run; it builds each resource from a fixed internal path, then passes each
 * texture through setFilter() so it scales smoothly. loadAssets() uses Gdx.files and Gdx.audio and
 * creates GL textures, so it must run after the libGDX backend has started, on the rendering
 * thread.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * The fields are public and mutable, so code that reassigns one replaces it for every reader.
 */
public class GameAssets {
	public Texture help_dialog;
	/**
	 * loadAssets() does not assign these Actions or zdlbButton; they hold whatever other code
	 * stores in them, null by default.
	 */
	public Action zdlbAction_da,zdlbAction_xiao,zdlbAction_moveto;
	public Texture bg_menu;
	public Texture bg_popstar;
	public Texture bg_menu_new;
	public Texture title_tianjiang;
	public Texture conten_zdlb;
	public Texture title_zdlb;
	public Texture dialog_hongbu;
	public Texture dialog_xs;
	public Texture dialog_jinjie;
	public Texture dialog_dabaoji;
	public Texture prompt_zhan;
	public Texture prompt_niub;
	public Texture prompt_diaozhatian;
	public Texture prompt_level_clear;
	public Texture dialog_shadow;
	public Texture dialog_bg2;
	public Texture dialog_bg;
	public Texture dialog_text_bg;
	public Texture dialog_title_pause;
	public Texture dialog_title_bg;
	public Texture dialog_close;
	public Texture dialog_pause_back;
	public Texture dialog_pause_keep;
	public Texture dialog_pause_keep_circle;
	public Texture dialog_over_title;
	public Texture dialog_over_keep;
	public Texture dialog_help_1;
	public Texture dialog_help_2;
	public Texture button_start;
	public Texture button_sound_on;
	public Texture button_sound_off;
	public Texture button_shop;
	public Texture button_help;
	public Texture button_present;
	public Texture button_cdkey;
	public Texture button_ctnu;
	public Texture prop_pause;
	public Texture prop_add;
	public Texture prop_bomb;
	public Texture prop_paint;
	public Texture prop_paint_bg;
	public Texture prop_paint_arrow;
	public Texture prop_paint_back;
	public Texture prop_rainbow;
	public Texture prop_diamond;
	public Texture prop_diamond_bg;
	public Texture star_red;
	public Texture star_green;
	public Texture star_blue;
	public Texture star_purple;
	public Texture star_yellow;
	public Texture star_red_heart;
	public Texture star_green_heart;
	public Texture star_blue_heart;
	public Texture star_purple_heart;
	public Texture star_yellow_heart;
	public Texture dialog_sc_bg;
	public Texture dialog_shop_item;
	public Texture dialog_shop_money;
	public Texture dialog_shop_zdlb;
	public Texture title_jifen;
	public Texture title_mubiao;

	public Texture dialog_title_lottery;
	public Texture dialog_title_present;
	public Texture dialog_title_cdkey;
	public Texture dialog_title_shop;
	public Texture dialog_title_help;
	public Texture dialog_title_privilege;
	public Texture dialog_lingqu;
	public Texture dialog_zengsong;
	public Texture title_zgf;
	public Texture title_zhifu;
	public Texture dhm;
	public Texture goumai;

	/**
	 * Nothing in this class reads this value; loadAssets() sets it only at its very end.
	 */
	public int exits;

	/**
	 * The background track is a Music, which libGDX streams from the file. The short effects below
	 * are Sound objects, decoded fully into memory so they start quickly and can overlap.
	 */
	public Music music_bgm;
	public Sound sound_beep;
	public Sound sound_clear;
	public Sound sound_coin;
	public Sound sound_coinsin;
	public Sound sound_combo_1;
	public Sound sound_combo_2;
	public Sound sound_combo_3;
	public Sound sound_fireworks_01;
	public Sound sound_fireworks_02;
	public Sound sound_fireworks_03;
	public Sound sound_landing;
	public Sound sound_nextgame;
	public Sound sound_pop;
	public Sound sound_propbomb;
	public Sound sound_proppaint;
	public Sound sound_proprainbow;
	public Sound sound_readygo;
	public Sound sound_select;

	/**
	 * Each font is built from a .fnt glyph description plus its page image, and its texture gets
	 * the same linear filter as the other images.
	 */
	public BitmapFont white_font;
	public BitmapFont black_font;
	public BitmapFont blue_font;
	public BitmapFont sc_font;

	public Button zdlbButton;

	/**
	 * Each call returns a new, empty instance, so callers must keep the one they loaded; calling
	 * create() again gives null-filled fields.
	 */
	static GameAssets create() {
		return new GameAssets();
	}

	/**
	 * It loads nothing, so every field is null until loadAssets() runs.
	 */
	private GameAssets() {
	}

	/**
	 * Resources are created strictly in sequence. If a file is missing or unreadable, libGDX
	 * throws and every field after that point stays null.
	 */
	public void loadAssets() {
		// The false argument turns glyph flipping off, keeping the y-up layout of the default
		// libGDX coordinates.
		white_font = new BitmapFont(Gdx.files.internal("font/white_font.fnt"), Gdx.files.internal("font/white_font.png"), false);
		// A font owns its page texture, so the filter is reached through the font's region rather
		// than through a Texture field.
		setFilter(white_font.getRegion().getTexture());
		black_font = new BitmapFont(Gdx.files.internal("font/black_font.fnt"), Gdx.files.internal("font/black_font.png"), false);
		setFilter(black_font.getRegion().getTexture());
		blue_font = new BitmapFont(Gdx.files.internal("font/blue_font.fnt"), Gdx.files.internal("font/blue_font.png"), false);
		setFilter(blue_font.getRegion().getTexture());
		sc_font = new BitmapFont(Gdx.files.internal("font/sc_font.fnt"), Gdx.files.internal("font/sc_font.png"), false);
		setFilter(sc_font.getRegion().getTexture());

		// All audio comes from internal Ogg files under music/.
		music_bgm = Gdx.audio.newMusic(Gdx.files.internal("music/bgm.ogg"));
		sound_beep = Gdx.audio.newSound(Gdx.files.internal("music/beep.ogg"));
		sound_clear = Gdx.audio.newSound(Gdx.files.internal("music/clear.ogg"));
		sound_coin = Gdx.audio.newSound(Gdx.files.internal("music/coin.ogg"));
		sound_coinsin = Gdx.audio.newSound(Gdx.files.internal("music/coinsin.ogg"));
		sound_combo_1 = Gdx.audio.newSound(Gdx.files.internal("music/combo_1.ogg"));
		sound_combo_2 = Gdx.audio.newSound(Gdx.files.internal("music/combo_2.ogg"));
		sound_combo_3 = Gdx.audio.newSound(Gdx.files.internal("music/combo_3.ogg"));
		sound_fireworks_01 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_01.ogg"));
		sound_fireworks_02 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_02.ogg"));
		sound_fireworks_03 = Gdx.audio.newSound(Gdx.files.internal("music/fireworks_03.ogg"));
		sound_landing = Gdx.audio.newSound(Gdx.files.internal("music/landing.ogg"));
		sound_nextgame = Gdx.audio.newSound(Gdx.files.internal("music/nextgame.ogg"));
		sound_pop = Gdx.audio.newSound(Gdx.files.internal("music/pop.ogg"));
		sound_propbomb = Gdx.audio.newSound(Gdx.files.internal("music/propbomb.ogg"));
		sound_proppaint = Gdx.audio.newSound(Gdx.files.internal("music/proppaint.ogg"));
		sound_proprainbow = Gdx.audio.newSound(Gdx.files.internal("music/proprainbow.ogg"));
		sound_readygo = Gdx.audio.newSound(Gdx.files.internal("music/readygo.ogg"));
		sound_select = Gdx.audio.newSound(Gdx.files.internal("music/select.ogg"));

		// new Texture(String) resolves the path as an internal file and uploads it to the GPU at
		// once, which is why a GL context must already exist.
		bg_menu = new Texture("image/bg_menu.png");
		bg_popstar = new Texture("image/bg_popstar.png");
		bg_menu_new = new Texture("image/bg_menu_new.png");
		// Each group is loaded first and filtered afterwards; order inside a group has no effect,
		// since each call touches only one texture.
		setFilter(bg_menu);
		setFilter(bg_popstar);
		setFilter(bg_menu_new);

		// Each of the five star colours has a plain and a heart variant, loaded and filtered as a
		// pair.
		star_blue = new Texture("image/star_blue.png");
		star_blue_heart = new Texture("image/star_blue_heart.png");
		star_green = new Texture("image/star_green.png");
		star_green_heart = new Texture("image/star_green_heart.png");
		star_purple = new Texture("image/star_purple.png");
		star_purple_heart = new Texture("image/star_purple_heart.png");
		star_red = new Texture("image/star_red.png");
		star_red_heart = new Texture("image/star_red_heart.png");
		star_yellow = new Texture("image/star_yellow.png");
		star_yellow_heart = new Texture("image/star_yellow_heart.png");
		setFilter(star_blue);
		setFilter(star_blue_heart);
		setFilter(star_green);
		setFilter(star_green_heart);
		setFilter(star_purple);
		setFilter(star_purple_heart);
		setFilter(star_red);
		setFilter(star_red_heart);
		setFilter(star_yellow);
		setFilter(star_yellow_heart);

		prompt_zhan = new Texture("image/prompt_zhan.png");
		prompt_niub = new Texture("image/prompt_niub.png");
		prompt_diaozhatian = new Texture("image/prompt_diaozhatian.png");
		prompt_level_clear = new Texture("image/prompt_level_clear.png");
		setFilter(prompt_zhan);
		setFilter(prompt_niub);
		setFilter(prompt_diaozhatian);
		setFilter(prompt_level_clear);

		// The two sound-button states are separate textures, so switching state means choosing
		// between these fields.
		button_start = new Texture("image/button_start.png");
		button_ctnu = new Texture("image/button_ctnu.png");
		button_shop = new Texture("image/button_shop.png");
		button_sound_on = new Texture("image/button_sound_on.png");
		button_sound_off = new Texture("image/button_sound_off.png");
		button_help = new Texture("image/button_help.png");
		button_cdkey = new Texture("image/button_cdkey.png");
		button_present = new Texture("image/button_present.png");
		setFilter(button_start);
		setFilter(button_ctnu);
		setFilter(button_shop);
		setFilter(button_sound_on);
		setFilter(button_sound_off);
		setFilter(button_help);
		setFilter(button_cdkey);
		setFilter(button_present);

		prop_diamond = new Texture("image/prop_diamond.png");
		prop_diamond_bg = new Texture("image/prop_diamond_bg.png");
		prop_add = new Texture("image/prop_add.png");
		prop_pause = new Texture("image/prop_pause.png");
		prop_bomb = new Texture("image/prop_bomb.png");
		prop_paint = new Texture("image/prop_paint.png");
		prop_rainbow = new Texture("image/prop_rainbow.png");
		prop_paint_bg = new Texture("image/prop_paint_bg.png");
		prop_paint_arrow = new Texture("image/prop_paint_arrow.png");
		prop_paint_back = new Texture("image/prop_paint_back.png");
		setFilter(prop_diamond);
		setFilter(prop_diamond_bg);
		setFilter(prop_add);
		setFilter(prop_pause);
		setFilter(prop_bomb);
		setFilter(prop_paint);
		setFilter(prop_rainbow);
		setFilter(prop_paint_bg);
		setFilter(prop_paint_arrow);
		setFilter(prop_paint_back);

		// Some dialog textures come from files named differently from their fields: dialog_sc_bg
		// from shangcheng.png, dialog_hongbu from hongbu.png, dialog_xs from xs.png, dialog_jinjie
		// from jinjie.png and dialog_dabaoji from dabaoji.png.
		dialog_bg = new Texture("image/dialog_bg.png");
		dialog_bg2 = new Texture("image/dialog_bg2.png");
		dialog_sc_bg = new Texture("image/shangcheng.png");
		// Unlike the rest of this group, dialog_sc_bg is filtered right away.
		setFilter(dialog_sc_bg);
		dialog_close = new Texture("image/dialog_close.png");
		dialog_shadow = new Texture("image/dialog_shadow.png");
		dialog_lingqu = new Texture("image/dialog_lingqu.png");
		dialog_zengsong = new Texture("image/dialog_zengsong.png");
		dialog_text_bg = new Texture("image/dialog_text_bg.png");
		dialog_title_bg = new Texture("image/dialog_title_bg.png");
		dialog_title_cdkey = new Texture("image/dialog_title_cdkey.png");
		dialog_title_help = new Texture("image/dialog_title_help.png");
		dialog_title_lottery = new Texture("image/dialog_title_lottery.png");
		dialog_title_pause = new Texture("image/dialog_title_pause.png");
		dialog_title_present = new Texture("image/dialog_title_present.png");
		dialog_title_privilege = new Texture("image/dialog_title_privilege.png");
		dialog_title_shop = new Texture("image/dialog_title_shop.png");
		dialog_hongbu = new Texture("image/hongbu.png");
		dialog_xs = new Texture("image/xs.png");
		dialog_jinjie = new Texture("image/jinjie.png");
		dialog_dabaoji = new Texture("image/dabaoji.png");
		title_zdlb  = new Texture("image/title_zdlb.png");
		conten_zdlb  = new Texture("image/conten_zdlb.png");
		title_tianjiang = new Texture("image/title_tianjiang.png");
		help_dialog = new Texture("image/help_dialog.png");
		// This list must name every texture created in the block above. A texture added there
		// without a line here keeps libGDX's default nearest filtering.
		setFilter(help_dialog);
		setFilter(dialog_bg);
		setFilter(dialog_bg2);
		setFilter(dialog_close);
		setFilter(dialog_shadow);
		setFilter(dialog_lingqu);
		setFilter(dialog_zengsong);
		setFilter(dialog_text_bg);
		setFilter(dialog_title_bg);
		setFilter(dialog_title_cdkey);
		setFilter(dialog_title_help);
		setFilter(dialog_title_lottery);
		setFilter(dialog_title_pause);
		setFilter(dialog_title_present);
		setFilter(dialog_title_privilege);
		setFilter(dialog_title_shop);
		setFilter(dialog_hongbu);
		setFilter(dialog_xs);
		setFilter(dialog_jinjie);
		setFilter(dialog_dabaoji);
		setFilter(conten_zdlb);
		setFilter(title_zdlb);
		setFilter(title_tianjiang);

		dialog_pause_back = new Texture("image/dialog_pause_back.png");
		dialog_pause_keep = new Texture("image/dialog_pause_keep.png");
		dialog_pause_keep_circle = new Texture("image/dialog_pause_keep_circle.png");
		setFilter(dialog_pause_back);
		setFilter(dialog_pause_keep);
		setFilter(dialog_pause_keep_circle);

		dialog_over_title = new Texture("image/dialog_over_title.png");
		dialog_over_keep = new Texture("image/dialog_over_keep.png");
		setFilter(dialog_over_title);
		setFilter(dialog_over_keep);

		dialog_help_1 = new Texture("image/dialog_help_1.png");
		dialog_help_2 = new Texture("image/dialog_help_2.png");
		setFilter(dialog_help_1);
		setFilter(dialog_help_2);

		dialog_shop_item = new Texture("image/dialog_shop_item.png");
		dialog_shop_money = new Texture("image/dialog_shop_money.png");
		setFilter(dialog_shop_item);
		setFilter(dialog_shop_money);

		// From here on each texture is filtered straight after loading; zd.png feeds
		// dialog_shop_zdlb.
		dialog_shop_zdlb = new Texture("image/zd.png");
		setFilter(dialog_shop_zdlb);

		// The title textures load from jifen.png, mubiao.png, zgf.png and zhifu.png.
		title_jifen = new Texture("image/jifen.png");
		setFilter(title_jifen);
		title_mubiao = new Texture("image/mubiao.png");
		setFilter(title_mubiao);
		title_zgf = new Texture("image/zgf.png");
		setFilter(title_zgf);
		title_zhifu = new Texture("image/zhifu.png");
		setFilter(title_zhifu);

		dhm = new Texture("image/dhm.png");
		setFilter(dhm);

		goumai = new Texture("image/goumai.png");
		setFilter(goumai);

		// An int field already starts at 0, so this line only matters if other code changed exits
		// before loadAssets() ran.
		exits = 0;
	}

	/**
	 * Sets linear filtering for both minification and magnification, so images drawn at other than
	 * their pixel size are blended instead of blocky.
	 */
	private void setFilter(Texture texture) {
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
}

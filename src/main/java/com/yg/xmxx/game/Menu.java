/*
 * Builds the main menu screen once and caches it, with all its dialogs, in static fields so other
 * menu classes reach them as Menu.shop, Menu.help and so on. showScreen reuses that cached screen
 * until exit clears it. Dialogs are attached later by MenuButton clicks.
 */
package com.yg.xmxx.game;

import com.yg.xmxx.Game;
import com.yg.xmxx.GameScreen;

public class Menu extends GameScreen.MultiScreen {
	public static MenuBg bg;
	public static MenuButton button;
	public static MenuFirework firework;
	public static MenuHelp help;
	public static MenuShop shop;
	public static MenuCdkey cdkey;
	public static MenuPresent present;
	public static MenuChouJiang tianjiang;
	public static PopStarYouhun youhui;
	public static Menu screen;

	public static void showScreen() {
		if (screen == null)
			screen = new Menu();
		Game.screen.setScreen(screen);
	}

	public static void exit() {
		screen = null;
	}

	/**
	 * Private, so instances come only from showScreen; each construction replaces every static
	 * dialog field.
	 */
	private Menu() {
		super();

		bg = new MenuBg();
		button = new MenuButton();
		firework = new MenuFirework();
		help = new MenuHelp();
		cdkey = new MenuCdkey();
		shop = new MenuShop();
		present = new MenuPresent();
		youhui = new PopStarYouhun();
		tianjiang=new MenuChouJiang();
		addActor(bg);
		addActor(button);

		Game.player.playMusic(Game.assets.music_bgm);
	}

	@Override
	public void onBackPressed() {
		// Closes the topmost open dialog, where a dialog counts as open when it has a parent;
		// present and the other dialogs are not checked here, so back then exits the app.
		if (help.getParent() != null)
			help.remove();
		else if (cdkey.getParent() != null)
			cdkey.remove();
		else if (shop.getParent() != null)
			shop.remove();
		else
			Game.app.exit();
	}
}

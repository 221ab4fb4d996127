/*
 * Implements the libGDX lifecycle and keeps the app-wide objects in static fields that the rest of
 * the code reads directly. create builds them in dependency order: assets come first because other
 * constructors read textures from them, then player, setting and screen, and at the end the menu
 * is shown. Resize, render, pause and back events are passed on to the GameScreen.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.yg.xmxx.game.Menu;

public class Game implements ApplicationListener {
	public static Application app;
	public static GameAssets assets;
	public static GameSetting setting;
	public static GamePlayer player;
	public static GameScreen screen;

	public static void onBackPressed() {
		screen.onBackPressed();
	}

	@Override
	public void create() {
		app = Gdx.app;
		assets = GameAssets.create();
		assets.loadAssets();
		// GameSetting hands the stored sound switch to the player, so the player comes first.
		player = GamePlayer.create();
		setting = GameSetting.create();
		screen = GameScreen.create();
		// Keeps the system from handling BACK, so the stage's keyDown receives it.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		Menu.showScreen();
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void render() {
		screen.render();
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}

/*
 * Owns the single scene2d Stage on a 480x800 stretched viewport and shows one MultiScreen at a
 * time in it. The stage is the input processor and turns the BACK key into Game.onBackPressed,
 * which returns to the current screen. setScreen removes the previous screen before adding the new
 * one. pause and onBackPressed need a screen to have been set.
 */
package com.yg.xmxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameScreen {
	private Stage stage;
	private MultiScreen screen;
	private boolean isPause;

	static GameScreen create() {
		return new GameScreen();
	}

	private GameScreen() {
		stage = new Stage(new StretchViewport(480, 800)) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Input.Keys.BACK) {
					Game.onBackPressed();
					return true;
				}
				return super.keyDown(keyCode);
			}
		};
		Gdx.input.setInputProcessor(stage);
	}

	public void setScreen(MultiScreen screen) {
		// Removing the old screen first keeps exactly one MultiScreen on the stage.
		if (this.screen != null)
			this.screen.remove();
		this.screen = screen;
		stage.addActor(screen);
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void pause() {
		screen.pause();
	}

	public void onBackPressed() {
		screen.onBackPressed();
	}

	public void resize(int width, int height) {
		// true recentres the camera, so the 480x800 world fills the window.
		stage.getViewport().update(width, height, true);
	}

	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// A paused screen is still drawn, but nothing in it moves or counts down.
		if (!isPause)
			stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	/**
	 * Base for full-screen groups. The empty hooks let a screen ignore back and pause.
	 */
	public static class MultiScreen extends Group {
		public void onBackPressed() {
		}

		public void pause() {
		}
	}
}

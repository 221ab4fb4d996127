/*
 * Plays music and sounds only while enabled. It keeps the last music given to it, so that pause,
 * resume and stop can act on it later.
 */
package com.yg.xmxx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class GamePlayer {
	private boolean isEnabled;
	private Music music;

	static GamePlayer create() {
		return new GamePlayer();
	}

	private GamePlayer() {
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void playMusic(Music music) {
		// The music is kept even while disabled, so resume can start it after playback is enabled.
		this.music = music;
		if (isEnabled) {
			music.setLooping(true);
			music.play();
		}
	}

	public void stopMusic() {
		if (music != null)
			music.stop();
	}

	public void pause() {
		if (music != null)
			music.pause();
	}

	public void resume() {
		if (isEnabled && music != null)
			music.play();
	}

	public void playSound(Sound sound) {
		if (isEnabled)
			sound.play();
	}
}

/*
 * Robolectric tests that start the app on a Phone, tap screen coordinates through Play, and check
 * what is drawn, what is stored and whether the music plays. They cover the first start, the sound
 * switch and how it is kept, the back key on the menu, pausing, and saving a running game both
 * from the pause dialog and when Android pauses the app. Each test makes its own Phone, and close
 * releases it afterwards.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yg.xmxx.device.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private Phone phone;

	/**
	 * Runs after every test, including the ones that replace phone to act as a restart.
	 */
	@After
	public void close() throws Exception {
		phone.close();
	}

	@Test
	public void startShowsTheMenuAndPlaysTheMusic() throws Exception {
		phone = new Phone();
		assertTrue(phone.shows("bg_menu"));
		assertTrue(phone.shows("button_start"));
		assertTrue(phone.shows("button_sound_on"));
		// The first start stores 10 diamonds, level 0, no best score and sound on.
		assertEquals("diamonds=10 level=0 score=0 best=0 sound=true", phone.stored());
		assertTrue(Game.assets.music_bgm.isPlaying());
	}

	@Test
	public void soundButtonStopsAndPlaysTheMusicAndStoresIt() throws Exception {
		phone = new Phone();
		Play.tap(phone, 440, 760);
		assertFalse(Game.assets.music_bgm.isPlaying());
		assertFalse(Game.setting.isPlayerEnabled());
		assertTrue(phone.shows("button_sound_off"));
		Play.tap(phone, 440, 760);
		assertTrue(Game.assets.music_bgm.isPlaying());
		assertTrue(Game.setting.isPlayerEnabled());
		// The on texture is checked only after 0.2 seconds of game time have passed.
		phone.waitSeconds(0.2f);
		assertTrue(phone.shows("button_sound_on"));
		assertFalse(phone.shows("button_sound_off"));
	}

	@Test
	public void soundStaysOffAfterARestart() throws Exception {
		phone = new Phone();
		Play.tap(phone, 440, 760);
		// Closing and making a new Phone acts as a restart that reads the stored settings.
		phone.close();
		phone = new Phone();
		assertTrue(phone.shows("button_sound_off"));
		assertFalse(Game.assets.music_bgm.isPlaying());
	}

	@Test
	public void backOnTheMenuExits() throws Exception {
		phone = new Phone();
		phone.back();
		// Back on the menu finishes the activity.
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheWorldUntilContinued() throws Exception {
		phone = new Phone();
		// The first tap starts a game, and the second opens the pause dialog.
		Play.tap(phone, 244, 387);
		Play.tap(phone, 449, 762);
		assertTrue(phone.shows("dialog_title_pause"));
		assertFalse(Game.assets.music_bgm.isPlaying());
		// A snapshot of what is drawn. If it is still equal a second later, nothing moved, as
		// GameScreen does when paused.
		String paused = phone.screen().toString();
		phone.waitSeconds(1);
		assertEquals(paused, phone.screen().toString());
		// Back closes the dialog and the music plays again.
		phone.back();
		assertFalse(phone.shows("dialog_title_pause"));
		assertTrue(Game.assets.music_bgm.isPlaying());
		phone.waitSeconds(1);
		assertFalse(paused.equals(phone.screen().toString()));
	}

	@Test
	public void backFromThePauseDialogSavesAndShowsTheMenu() throws Exception {
		phone = new Phone();
		Play.tap(phone, 244, 387);
		phone.back();
		// With the game paused by back, this tap leaves for the menu. That saves level 1 and a
		// live grid.
		Play.tap(phone, 115, 192);
		assertTrue(phone.shows("bg_menu"));
		assertEquals("diamonds=10 level=1 score=0 best=0 sound=true", phone.stored());
		assertTrue(Game.setting.starGridAlive());
		// The saved grid is the JSON of the star columns.
		assertTrue(Game.setting.getSaveStarGrid().startsWith("[["));
	}

	@Test
	public void androidPausingTheGameSavesIt() throws Exception {
		phone = new Phone();
		Play.tap(phone, 244, 387);
		java.util.List<String> grid = Play.grid(phone);
		// Home makes Android pause the app, which saves the game with no dialog shown.
		phone.home();
		assertEquals("diamonds=10 level=1 score=0 best=0 sound=true", phone.stored());
		phone.close();
		phone = new Phone();
		// After the restart this tap continues the saved game, and the board must match the one
		// from before.
		Play.tap(phone, 241, 287);
		assertEquals(grid, Play.grid(phone));
	}
}

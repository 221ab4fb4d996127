/*
 * Robolectric tests of the menu's dialogs and purchases. Help and cdkey close both by their button
 * and by back without leaving the app. Shop rows and the present show a toast and add nothing when
 * unpaid, and add their diamonds when paid. Purchase.setPaying(true) makes purchases succeed.
 * Diamonds appear only after phone.frame(), because onBillingSuccess posts the change to the game
 * thread. A new Phone is built before each test and closed after it.
 */
package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.yg.xmxx.device.Phone;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
	}

	@After
	public void close() throws Exception {
		phone.close();
	}

	@Test
	public void helpClosesByItsButtonAndByBack() throws Exception {
		Play.tap(phone, 369, 760);
		assertTrue(phone.shows("help_dialog"));
		Play.tap(phone, 408, 690);
		assertFalse(phone.shows("help_dialog"));
		Play.tap(phone, 369, 760);
		phone.back();
		assertFalse(phone.shows("help_dialog"));
		// Back closes only the dialog, and the activity keeps running.
		assertFalse(phone.activity.isFinishing());
	}

	@Test
	public void cdkeyClosesByItsButtonAndByBack() throws Exception {
		Play.tap(phone, 299, 760);
		assertTrue(phone.shows("dialog_title_cdkey"));
		assertTrue(phone.shows("dhm"));
		// This tap falls inside the close button MenuCdkey places at x 355 to 471 and y 520 to
		// 631.
		Play.tap(phone, 413, 575);
		assertFalse(phone.shows("dialog_title_cdkey"));
		Play.tap(phone, 299, 760);
		phone.back();
		assertFalse(phone.shows("dialog_title_cdkey"));
		assertFalse(phone.activity.isFinishing());
	}

	@Test
	public void shopRowUnpaidShowsAToastAndAddsNothing() throws Exception {
		Play.tap(phone, 53, 63);
		// The shop lists five rows, one for each of billing types 1 to 5.
		assertEquals(5, phone.screen().stream().filter(line -> line.startsWith("dialog_shop_money ")).count());
		Play.tap(phone, 357, 577);
		assertEquals("领取失败", phone.toast());
		// The failed purchase leaves the starting 10 diamonds unchanged.
		assertEquals(10, Game.setting.getDiamondAmount());
		phone.back();
		assertFalse(phone.shows("dialog_sc_bg"));
	}

	@Test
	public void shopRowPaidAddsItsDiamondsAndShowsThem() throws Exception {
		Play.tap(phone, 53, 63);
		String before = phone.screen().toString();
		// From here on every purchase succeeds.
		Purchase.setPaying(true);
		Play.tap(phone, 357, 397);
		// One frame runs the runnable that onBillingSuccess posted.
		phone.frame();
		// The row adds its bought plus given diamonds, 30 + 25 here. The next row adds 75 + 100,
		// giving 240.
		assertEquals(10 + 30 + 25, Game.setting.getDiamondAmount());
		assertNotEquals(before, phone.screen().toString());
		Play.tap(phone, 357, 217);
		phone.frame();
		assertEquals(65 + 75 + 100, Game.setting.getDiamondAmount());
	}

	@Test
	public void presentPulsesAndItsDialogClosesOnTheThirdTap() throws Exception {
		String present = phone.screen().toString();
		// Half a second of animation changes how the present is drawn.
		phone.waitSeconds(0.5f);
		assertNotEquals(present, phone.screen().toString());
		Play.tap(phone, 87, 489);
		assertTrue(phone.shows("dialog_title_present"));
		Play.tap(phone, 413, 575);
		Play.tap(phone, 413, 575);
		// The dialog is still open after two taps, and the third tap closes it.
		assertTrue(phone.shows("dialog_title_present"));
		Play.tap(phone, 413, 575);
		assertFalse(phone.shows("dialog_title_present"));
	}

	@Test
	public void presentUnpaidShowsAToastAndStays() throws Exception {
		Play.tap(phone, 87, 489);
		Play.tap(phone, 229, 163);
		assertEquals("领取失败", phone.toast());
		assertEquals(10, Game.setting.getDiamondAmount());
		// The present button stays, so it can be tried again.
		assertTrue(phone.shows("button_present"));
	}

	@Test
	public void presentPaidAddsDiamondsAndIsGoneForGood() throws Exception {
		Play.tap(phone, 87, 489);
		Purchase.setPaying(true);
		Play.tap(phone, 229, 163);
		phone.frame();
		// The present adds mai[0] + song[0], 5 diamonds in total here.
		assertEquals(10 + 5, Game.setting.getDiamondAmount());
		assertFalse(phone.shows("button_present"));
		phone.close();
		phone = new Phone();
		// It is still gone after a restart, so its removal is stored.
		assertFalse(phone.shows("button_present"));
	}
}

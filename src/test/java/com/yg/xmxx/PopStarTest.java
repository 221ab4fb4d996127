package com.yg.xmxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.yg.xmxx.device.Phone;

import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopStarTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
	}

	@After
	public void close() throws Exception {
		phone.close();
	}

	/** A full grid with one move, the pair at the top right. */
	private static String[] alive() {
		String[] rows = new String[10];
		for (int row = 0; row < 10; row++) {
			StringBuilder line = new StringBuilder();
			for (int col = 0; col < 10; col++)
				line.append(Play.COLOURS.charAt((col + 2 * row) % 5));
			rows[9 - row] = line.toString();
		}
		rows[0] = rows[0].substring(0, 9) + "R";
		return rows;
	}

	private int stars() throws Exception {
		return String.join("", Play.grid(phone)).replace(".", "").length();
	}

	private void lose() throws Exception {
		Play.continueWith(phone, 2, 0, "RR");
		Play.tapStar(phone, 0, 0);
		Play.tapStar(phone, 0, 0);
	}

	private float[] giftPack() throws Exception {
		phone.waitSeconds(11);
		for (String line : phone.screen())
			if (line.startsWith("dialog_shop_zdlb ")) {
				String[] at = line.split(" ");
				return new float[] { Float.parseFloat(at[1]) + Float.parseFloat(at[3]) / 2,
						Float.parseFloat(at[2]) + Float.parseFloat(at[4]) / 2 };
			}
		return null;
	}

	@Test
	public void newGameStartsLevelOneWithAFullGrid() throws Exception {
		Play.tap(phone, 244, 387);
		List<String> grid = Play.grid(phone);
		assertEquals(10, grid.size());
		for (String row : grid)
			assertTrue(row, row.matches("[RGBPY]{10}"));
		assertTrue(phone.shows("title_mubiao") && phone.shows("title_jifen") && phone.shows("title_zgf"));
		phone.home();
		assertEquals("diamonds=10 level=1 score=0 best=0 sound=true", phone.stored());
	}

	@Test
	public void aGroupIsSelectedThenPoppedAndTheStarsFall() throws Exception {
		Play.continueWith(phone, 1, 0, "YR", "RBR", "RRGB");
		Play.tapStar(phone, 2, 1);
		assertEquals(List.of("YR", "RBR", "RRGB"), Play.grid(phone));
		Play.tapStar(phone, 0, 0);
		assertEquals(List.of("YR", "rBR", "rrGB"), Play.grid(phone));
		Play.tapStar(phone, 1, 0);
		assertEquals(List.of(".RR", "YBGB"), Play.grid(phone));
		phone.home();
		assertEquals("diamonds=10 level=1 score=45 best=45 sound=true", phone.stored());
	}

	@Test
	public void emptyColumnsCloseToTheLeft() throws Exception {
		Play.continueWith(phone, 1, 0, "PY", "BRRG");
		Play.tapStar(phone, 1, 0);
		Play.tapStar(phone, 1, 0);
		assertEquals(List.of("P", "BYG"), Play.grid(phone));
	}

	@Test
	public void clearingTheLevelAddsTheBonusAndStartsTheNext() throws Exception {
		Play.continueWith(phone, 1, 0, "RR");
		Play.tapStar(phone, 0, 0);
		Play.tapStar(phone, 0, 0);
		assertTrue(phone.shows("prompt_level_clear"));
		phone.waitSeconds(2.1f);
		assertFalse(phone.shows("prompt_level_clear"));
		assertEquals(100, stars());
		phone.home();
		assertEquals("diamonds=10 level=2 score=2020 best=2020 sound=true", phone.stored());
	}

	@Test
	public void levelEndBelowTheTargetIsGameOverAndCannotBeContinued() throws Exception {
		lose();
		assertTrue(phone.shows("dialog_over_title"));
		assertEquals("diamonds=10 level=0 score=0 best=2020 sound=true", phone.stored());
		phone.home();
		assertEquals(0, Game.setting.getSaveLevel());
	}

	@Test
	public void tenStarsLeftGiveNoBonus() throws Exception {
		Play.continueWith(phone, 1, 0, "BGBGBGBGBR", "GBGBGBGBGR");
		Play.tapStar(phone, 9, 0);
		Play.tapStar(phone, 9, 0);
		assertTrue(phone.shows("dialog_over_title"));
		assertEquals(20, Game.setting.getBestScore());
	}

	@Test
	public void aPairLeftKeepsTheLevelGoing() throws Exception {
		Play.continueWith(phone, 1, 0, "BB", "RRG");
		Play.tapStar(phone, 0, 0);
		Play.tapStar(phone, 0, 0);
		assertFalse(phone.shows("dialog_over_title"));
		assertFalse(phone.shows("prompt_level_clear"));
	}

	@Test
	public void bombClearsTheTappedBlockForFiveDiamonds() throws Exception {
		Play.continueWith(phone, 1, 0, alive());
		Play.tap(phone, 257, 703);
		assertTrue(phone.screen().stream().anyMatch(line -> line.matches("sc_font 11\\d 5\\d\\d .*")));
		Play.tapStar(phone, 5, 5);
		assertEquals(91, stars());
		assertEquals(5, Game.setting.getDiamondAmount());
		assertEquals(List.of("PYRG...RGR", "GBPY...PYR", "YRGB...GBP"), Play.grid(phone).subList(0, 3));
	}

	@Test
	public void bombAtACornerAndAnEdgeClearsWhatIsOnTheGrid() throws Exception {
		Game.setting.setDiamondAmount(20);
		Play.continueWith(phone, 1, 0, alive());
		Play.tap(phone, 257, 703);
		Play.tapStar(phone, 0, 0);
		assertEquals(96, stars());
		Play.tap(phone, 257, 703);
		Play.tapStar(phone, 9, 4);
		assertEquals(90, stars());
		assertEquals(10, Game.setting.getDiamondAmount());
	}

	@Test
	public void bombIsCancelledByASecondTapAndNeedsFiveDiamonds() throws Exception {
		Play.continueWith(phone, 1, 0, alive());
		Play.tap(phone, 257, 703);
		Play.tap(phone, 257, 703);
		Play.tapStar(phone, 5, 5);
		assertEquals(100, stars());
		Game.setting.setDiamondAmount(4);
		phone.frame();
		Play.tap(phone, 257, 703);
		Play.tapStar(phone, 5, 5);
		assertEquals(100, stars());
		assertEquals(4, Game.setting.getDiamondAmount());
	}

	@Test
	public void paintRecoloursTheTappedStar() throws Exception {
		Play.continueWith(phone, 1, 0, alive());
		Play.tap(phone, 344, 707);
		Play.tapStar(phone, 2, 2);
		assertTrue(phone.shows("prop_paint_bg") && phone.shows("prop_paint_arrow") && phone.shows("prop_paint_back"));
		Play.tap(phone, 216, 176);
		assertFalse(phone.shows("prop_paint_bg"));
		assertEquals(10, Game.setting.getDiamondAmount());
		Play.tap(phone, 344, 707);
		Play.tapStar(phone, 2, 2);
		Play.tap(phone, 24, 176);
		assertFalse(phone.shows("prop_paint_bg"));
		assertEquals('R', Play.grid(phone).get(7).charAt(2));
		assertEquals(5, Game.setting.getDiamondAmount());
	}

	@Test
	public void rainbowRecoloursEveryStarForFiveDiamonds() throws Exception {
		Play.continueWith(phone, 1, 0, alive());
		Play.tap(phone, 438, 704);
		assertEquals(100, stars());
		assertNotEquals(List.of(alive()), Play.grid(phone));
		assertEquals(5, Game.setting.getDiamondAmount());
		Game.setting.setDiamondAmount(4);
		phone.frame();
		List<String> grid = Play.grid(phone);
		Play.tap(phone, 438, 704);
		assertEquals(grid, Play.grid(phone));
	}

	@Test
	public void continueWithoutALiveGridStartsTheNextLevel() throws Exception {
		Game.setting.saveLevel(3);
		Game.setting.saveScore(5000);
		Play.tap(phone, 241, 287);
		assertEquals(100, stars());
		phone.home();
		assertEquals("diamonds=10 level=4 score=5000 best=0 sound=true", phone.stored());
	}

	@Test
	public void continueWithNothingSavedStartsANewGame() throws Exception {
		Play.tap(phone, 241, 287);
		assertEquals(100, stars());
		phone.home();
		assertEquals("diamonds=10 level=1 score=0 best=0 sound=true", phone.stored());
	}

	@Test
	public void gameOverKeepSpendsFiveAndPassesToTheNextLevel() throws Exception {
		lose();
		Play.tap(phone, 246, 178);
		assertFalse(phone.shows("dialog_over_title"));
		assertEquals(100, stars());
		phone.home();
		assertEquals("diamonds=5 level=3 score=2020 best=2020 sound=true", phone.stored());
	}

	@Test
	public void gameOverStaysWithoutDiamondsAndCloseReturnsToTheMenu() throws Exception {
		Game.setting.setDiamondAmount(0);
		lose();
		Play.tap(phone, 246, 178);
		phone.waitSeconds(10);
		assertTrue(phone.shows("dialog_over_title"));
		Play.tap(phone, 413, 575);
		assertTrue(phone.shows("bg_menu"));
	}

	@Test
	public void giftPackAppearsAndLeaves() throws Exception {
		Play.tap(phone, 244, 387);
		phone.waitSeconds(8.5f);
		assertFalse(phone.shows("dialog_shop_zdlb"));
		phone.waitSeconds(1);
		assertTrue(phone.shows("dialog_shop_zdlb"));
		phone.waitSeconds(10);
		assertFalse(phone.shows("dialog_shop_zdlb"));
	}

	@Test
	public void giftPackClaimUnpaidShowsAToast() throws Exception {
		Play.tap(phone, 244, 387);
		float[] gift = giftPack();
		Play.tap(phone, gift[0], gift[1]);
		assertTrue(phone.shows("title_zdlb"));
		Play.tap(phone, 229, 163);
		assertEquals("领取失败", phone.toast());
		assertEquals(10, Game.setting.getDiamondAmount());
	}

	@Test
	public void giftPackClaimPaidAddsOneHundredEighty() throws Exception {
		Play.tap(phone, 244, 387);
		float[] gift = giftPack();
		Play.tap(phone, gift[0], gift[1]);
		Purchase.setPaying(true);
		Play.tap(phone, 229, 163);
		phone.frame();
		assertEquals(190, Game.setting.getDiamondAmount());
	}
}

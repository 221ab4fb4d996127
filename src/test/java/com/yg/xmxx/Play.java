package com.yg.xmxx;

import com.badlogic.gdx.utils.Json;
import com.yg.xmxx.device.Phone;

import java.util.ArrayList;
import java.util.List;

/** Taps in world units, a known grid through the game's own Continue, and the grid read off the screen. */
class Play {
	static final String COLOURS = "RGBPY";

	static void tap(Phone phone, float x, float y) {
		phone.tap(x, 800 - y);
	}

	static void tapStar(Phone phone, int col, int row) {
		tap(phone, col * 48 + 24, row * 48 + 24);
	}

	/** Stores level, score and a grid (rows from the top, the last one at the bottom) as a saved game, then taps Continue. */
	static void continueWith(Phone phone, int level, long score, String... rows) {
		int[][] stars = new int[10][10];
		for (int col = 0; col < 10; col++)
			for (int row = 0; row < 10; row++) {
				String line = row < rows.length ? rows[rows.length - 1 - row] : "";
				stars[col][row] = col < line.length() ? COLOURS.indexOf(line.charAt(col)) : -1;
			}
		Game.setting.saveLevel(level);
		Game.setting.saveScore(score);
		Game.setting.saveStarGrid(new Json().toJson(stars));
		Game.setting.setStarGridAlive(true);
		tap(phone, 241, 287);
	}

	/** The drawn grid, rows from the top without empty ones, a selected star in lower case. */
	static List<String> grid(Phone phone) throws Exception {
		char[][] cells = new char[10][10];
		for (char[] row : cells)
			java.util.Arrays.fill(row, '.');
		for (String line : phone.screen()) {
			String[] words = line.split(" ");
			int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]);
			if (!words[0].startsWith("star_") || y >= 480 || x % 48 != 0 || y % 48 != 0)
				continue;
			char colour = "RGBPY".charAt(List.of("red", "green", "blue", "purple", "yellow").indexOf(words[0].split("_")[1]));
			cells[9 - y / 48][x / 48] = words[0].endsWith("_heart") ? Character.toLowerCase(colour) : colour;
		}
		List<String> rows = new ArrayList<>();
		for (char[] row : cells) {
			String line = new String(row).replaceAll("\\.+$", "");
			if (!line.isEmpty() || !rows.isEmpty())
				rows.add(line);
		}
		return rows;
	}
}

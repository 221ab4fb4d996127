/*
 * Part of the device stand-in: the README's start command. Starts the game on the stand-in phone,
 * plays the steps given in -Dsteps and prints the screen after each: tap X Y (screen pixels, y
 * from the top), wait S (seconds), back, home. -Dstatus sets what the status server answers.
 */
package com.yg.xmxx.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Phone phone = new Phone(System.getProperty("status", "0"));
		print(phone, "start");
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] words = step.trim().split("\\s+");
			if (words[0].equals("tap"))
				phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
			else if (words[0].equals("wait"))
				phone.waitSeconds(Float.parseFloat(words[1]));
			else if (words[0].equals("back"))
				phone.back();
			else if (words[0].equals("home"))
				phone.home();
			else
				continue;
			print(phone, step.trim());
		}
		phone.close();
	}

	private static void print(Phone phone, String step) throws Exception {
		System.out.println("== " + step + (phone.activity.isFinishing() ? " (the app has exited)" : ""));
		for (String line : phone.screen())
			System.out.println("  " + line);
		System.out.println("  toast: " + phone.toast());
		System.out.println("  stored: " + phone.stored());
	}
}

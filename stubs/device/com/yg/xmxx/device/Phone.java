/*
 * The device stand-in: a 480x800 phone under Robolectric that runs the real AndroidLauncher. It
 * stands in for the GL thread (each frame is 16 ms of Robolectric's clock, then onDrawFrame), the
 * touch screen and keys, and the status server (a StatusServer that http.proxyHost points at).
 */
package com.yg.xmxx.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.yg.xmxx.AndroidLauncher;
import com.yg.xmxx.Game;
import com.yg.xmxx.ICONManager;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.PopStar;
import com.yg.xmxx.http.NHttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import mm.purchasesdk.Purchase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class Phone {
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final GlStandIn gl = new GlStandIn();
	private final GL10 gl10 = gl.proxy(GL10.class);
	private final StatusServer server;

	/** Starts the game as a fresh process would, with the status server answering status. */
	public Phone(String status) throws Exception {
		Menu.exit();
		PopStar.exit();
		Field icon = ICONManager.class.getDeclaredField("iconManager");
		icon.setAccessible(true);
		icon.set(null, null);
		Purchase.setPaying(false);
		server = new StatusServer(status);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		NHttpClient.shutdownHttpClient();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));

		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		// Like a phone on a quick network, the status has come by the time the surface is ready.
		long until = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < until && (server.answered() == 0
				|| !status.equals(String.valueOf(ICONManager.getICONManager(activity).getStatus()))))
			Thread.sleep(10);
		graphics = (AndroidGraphics) activity.getGraphics();
		Gdx.gl = Gdx.gl20 = gl.proxy(GL20.class);
		graphics.onSurfaceChanged(gl10, 480, 800);
		frame();
	}

	public Phone() throws Exception {
		this("0");
	}

	public void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		graphics.onDrawFrame(gl10);
		// what the frame handed to the UI thread: orders, toasts, exit
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void waitSeconds(float seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 16)
			frame();
	}

	/** A tap in screen pixels, y from the top. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** Android pauses the app, then resumes it. */
	public void home() throws Exception {
		withGlThread(controller::pause);
		controller.resume();
		frame();
	}

	public void close() throws Exception {
		withGlThread(controller::pause);
		controller.stop().destroy();
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** libGDX waits in onPause until the GL thread has drawn a frame; another thread plays that part. */
	private void withGlThread(Runnable step) throws Exception {
		Field pause = AndroidGraphics.class.getDeclaredField("pause");
		Field destroy = AndroidGraphics.class.getDeclaredField("destroy");
		pause.setAccessible(true);
		destroy.setAccessible(true);
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			try {
				while (!done.get())
					if (pause.getBoolean(graphics) || destroy.getBoolean(graphics))
						graphics.onDrawFrame(gl10);
					else
						Thread.sleep(1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		glThread.start();
		step.run();
		done.set(true);
		glThread.join();
	}

	/** The images the last frame drew, each "name x y w h", a font's glyphs one line per run. */
	public List<String> screen() throws IllegalAccessException {
		Map<Integer, String> names = new HashMap<>();
		Set<Integer> fonts = new HashSet<>();
		for (Field field : Game.assets.getClass().getFields()) {
			Object value = field.get(Game.assets);
			if (value instanceof Texture)
				names.put(((Texture) value).getTextureObjectHandle(), field.getName());
			if (value instanceof BitmapFont) {
				int handle = ((BitmapFont) value).getRegion().getTexture().getTextureObjectHandle();
				names.put(handle, field.getName());
				fonts.add(handle);
			}
		}
		List<String> lines = new ArrayList<>();
		float[] run = null;
		int runTexture = 0;
		for (GlStandIn.Quad quad : gl.frame()) {
			boolean glyph = fonts.contains(quad.texture);
			if (run != null && glyph && quad.texture == runTexture && quad.x >= run[0] + run[2] - 6
					&& quad.x <= run[0] + run[2] + 30 && quad.y < run[1] + run[3] && quad.y + quad.height > run[1]) {
				float right = Math.max(run[0] + run[2], quad.x + quad.width), top = Math.max(run[1] + run[3], quad.y + quad.height);
				run[1] = Math.min(run[1], quad.y);
				run[2] = right - run[0];
				run[3] = top - run[1];
				continue;
			}
			if (run != null)
				lines.add(line(names.get(runTexture), runTexture, run));
			run = new float[] { quad.x, quad.y, quad.width, quad.height };
			runTexture = quad.texture;
			if (!glyph) {
				lines.add(line(names.get(quad.texture), quad.texture, run));
				run = null;
			}
		}
		if (run != null)
			lines.add(line(names.get(runTexture), runTexture, run));
		return lines;
	}

	private static String line(String name, int texture, float[] box) {
		return String.format("%s %d %d %d %d", name != null ? name : "texture#" + texture,
				Math.round(box[0]), Math.round(box[1]), Math.round(box[2]), Math.round(box[3]));
	}

	public boolean shows(String name) throws IllegalAccessException {
		for (String line : screen())
			if (line.startsWith(name + " "))
				return true;
		return false;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public String stored() {
		return String.format("diamonds=%d level=%d score=%d best=%d sound=%b",
				Game.setting.getDiamondAmount(), Game.setting.getSaveLevel(), Game.setting.getSaveScore(),
				Game.setting.getBestScore(), Game.setting.isPlayerEnabled());
	}
}

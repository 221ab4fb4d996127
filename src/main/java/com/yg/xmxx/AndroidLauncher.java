/*
 * Starts the game on Android and links it to the platform. onCreate sets up the icon manager and
 * the Purchase SDK before it hands a Game to libGDX. Billing, showToast and getLinquOrGaimai are
 * static and reach the activity through the launcher field, so they work only after onCreate has
 * run. Billing stores the kind of purchase in billingType, and onBillingSuccess later reads it on
 * the game thread to decide which counter receives diamonds.
 */
package com.yg.xmxx;

import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.yg.xmxx.game.Menu;
import com.yg.xmxx.game.MenuButton;
import com.yg.xmxx.game.MenuShop;
import com.yg.xmxx.game.PopStar;

import mm.purchasesdk.Purchase;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Set once in onCreate, and every static method dereferences it.
	 */
	private static AndroidLauncher launcher;
	/** 当前计费类型: 0 新手礼包, 1-5 商城, 6 炸弹礼包 */
	private static int billingType;
	private Purchase purchase;
	private IAPListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launcher = this;
		ICONManager.getICONManager(this);
		listener = new IAPListener(this, new IAPHandler());
		purchase = Purchase.getInstance();
		purchase.init(this, listener);
		initialize(new Game(), new AndroidApplicationConfiguration());
	}

	/**
	 * Purchase.order is called on the UI thread. billingType is a single shared slot, so a second
	 * Billing call before the first result arrives replaces the type that onBillingSuccess will
	 * use.
	 */
	public static void Billing(int type, final int code) {
		billingType = type;
		launcher.runOnUiThread(new Runnable() {
			public void run() {
				launcher.purchase.order(launcher, String.valueOf(code), launcher.listener);
			}
		});
	}

	public void onBillingSuccess() {
		final int type = billingType;
		// Diamonds change on the libGDX render thread, so callers see them only after the next
		// frame.
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// Type 0 is the present. Besides its diamonds, it also calls fadePresent on the
				// setting and on the menu button.
				if (type == 0) {
					Menu.present.obtainDiamond(MenuShop.mai[0] + MenuShop.song[0]);
					Game.setting.fadePresent();
					MenuButton.fadePresent();
				} else if (type <= 5) {
					Menu.shop.obtainDiamond(MenuShop.mai[type - 1] + MenuShop.song[type - 1]);
				} else if (type == 6) {
					PopStar.prop.obtainDiamond(180);
				}
			}
		});
	}

	public static void showToast(final String text) {
		launcher.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(launcher, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Chooses the button texture for the present dialog: claim when the icon manager reports open,
	 * buy otherwise.
	 */
	public static Texture getLinquOrGaimai() {
		if (ICONManager.getICONManager(launcher).getStatus() == ICONManager.Status_OPEN)
			return Game.assets.dialog_lingqu;
		return Game.assets.goumai;
	}
}

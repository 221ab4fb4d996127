/*
 * Stand-in for the operator's purchase SDK (mm.purchasesdk), which can't be had here. No payment
 * can be made: every order is answered as unpaid, unless a test's own call to setPaying(true) has
 * made it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final String CODE_PAID = "1020000";
	private static final String CODE_UNPAID = "1010000";
	private static Purchase purchase;
	private static boolean paying;

	public static Purchase getInstance() {
		if (purchase == null)
			purchase = new Purchase();
		return purchase;
	}

	/** For tests only. */
	public static void setPaying(boolean paying) {
		Purchase.paying = paying;
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		if (paying)
			listener.onBillingFinish(CODE_PAID, new HashMap<String, Object>());
		else
			listener.onBillingFinish(CODE_UNPAID, null);
	}
}

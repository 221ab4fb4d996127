/*
 * Stand-in for the operator's purchase SDK (mm.purchasesdk), which can't be had here: the listener
 * that Purchase answers through, with the one call it makes.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBillingFinish(String code, HashMap<String, Object> result);
}

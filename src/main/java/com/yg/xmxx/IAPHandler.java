/*
 * An Android Handler with no added behaviour, given to the IAPListener that
 * AndroidLauncher.onCreate creates.
 */
package com.yg.xmxx;

import android.os.Handler;

public class IAPHandler extends Handler {
}

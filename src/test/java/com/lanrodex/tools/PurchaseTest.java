/*
 * Drives purchases through the GameNative entry points and checks what comes back: the scripts
 * logged under the JS bridge tag, the latest toast, and MymmPay's hasPay flag. Before each order,
 * EgamePay.setTestAnswer chooses the billing result (paid, cancelled or, by default, failed).
 * tool() reads MymmPay's latest pay id and price table to check which product and price an order
 * index chose. Each purchase test calls Host.launch() before placing any order.
 */
package com.lanrodex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvitia.tool.DXSDKPay;
import com.dorvitia.tool.Host;
import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.THIRDADSDKPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;
import java.util.List;

/**
 * Purchases from the JS order (GameNative.oderFinish) through MySdkPay, MymmPay and DXSDKPay to
 * the billing stand-in, and the answer back to JS.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	static List<ShadowLog.LogItem> js() {
		// Runs the tasks queued on the main looper before the log is read, so scripts posted there
		// are already in it.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
	}

	/**
	 * Null when no script has reached JS yet, otherwise the newest one.
	 */
	static String lastJs() {
		List<ShadowLog.LogItem> logs = js();
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** The TOOL number and the price DXSDKPay takes for the latest payment. */
	static String tool() {
		MymmPay p = MymmPay.getInstance();
		// Zero-based index into the price table; for example, after oderFinish(15, 1) the test
		// expects "TOOL5=10.0", so index is 4 and getTmoney()[4] is 10.0.
		int index = p.getPayId() - p.addPayCode();
		// TOOL numbers are one-based, hence index + 1.
		return "TOOL" + (index + 1) + "=" + p.getTmoney()[index];
	}

	@Test
	public void paidOrderReachesJs() throws Exception {
		Host.launch();
		EgamePay.setTestAnswer(EgamePay.ANSWER_PAID);
		GameNative.oderFinish(3, 1);
		assertEquals("androidToJs.oderFinish(3,1);", lastJs());
		assertTrue(MymmPay.getInstance().hasPay);
	}

	@Test
	public void unpaidByDefault() throws Exception {
		Host.launch();
		GameNative.oderFinish(1, 1);
		assertEquals("androidToJs.CDKCanelCallback(0)", lastJs());
		// On failure the toast shows the fixed prefix followed by the code given to payFailed,
		// which is FAILED_CODE (-1).
		assertEquals("错误代码" + EgamePay.FAILED_CODE, ShadowToast.getTextOfLatestToast());
		assertFalse(MymmPay.getInstance().hasPay);
	}

	@Test
	public void failureAsksForAnInterstitialOnlyWhenAdsAreOnAndCancelReachesJs() throws Exception {
		Host.launch();
		THIRDADSDKPay ads = THIRDADSDKPay.getInstance();
		// Resetting to 0 means a later nonzero value shows that a failed order asked for an
		// interstitial; with setGGOpen(0) it must stay 0.
		ads.lastShowTime = 0;
		MessageUtil.getInstance().setGGOpen(0);
		GameNative.oderFinish(2, 1);
		assertEquals(0, ads.lastShowTime);
		MessageUtil.getInstance().setGGOpen(1);
		GameNative.oderFinish(2, 1);
		assertNotEquals(0, ads.lastShowTime);

		EgamePay.setTestAnswer(EgamePay.ANSWER_CANCELLED);
		// A cancel must add exactly one script and no toast, whereas a failure also shows a toast.
		int before = js().size(), toasts = ShadowToast.shownToastCount();
		GameNative.oderFinish(2, 1);
		assertEquals(before + 1, js().size());
		assertEquals("androidToJs.CDKCanelCallback(0)", lastJs());
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(MymmPay.getInstance().hasPay);
	}

	@Test
	public void productCodeTableEdgesPickToolAndPrice() throws Exception {
		Host.launch();
		EgamePay.setTestAnswer(EgamePay.ANSWER_PAID);
		// index and tool are parallel arrays, and the mapping is not in order: 15 gives TOOL5
		// while 5 gives TOOL6.
		int[] index = { 1, 5, 15, 21 };
		String[] tool = { "TOOL1=2.0", "TOOL6=2.0", "TOOL5=10.0", "TOOL15=29.0" };
		for (int i = 0; i < index.length; i++) {
			GameNative.oderFinish(index[i], 1);
			assertEquals(tool[i], tool());
			assertEquals("androidToJs.oderFinish(" + index[i] + ",1);", lastJs());
		}
		int before = js().size();
		// Index 7 is stored in curPayIndex, but it sends nothing to JS and leaves the last payment
		// as it was, so tool() still shows index 21's price.
		GameNative.oderFinish(7, 1);
		assertEquals(7, GameNative.curPayIndex);
		assertEquals(before, js().size());
		assertEquals("TOOL15=29.0", tool());
	}

	@Test
	public void iapListenerOrdersAgainAndOrderResultReachesJs() throws Exception {
		Host.launch();
		EgamePay.setTestAnswer(EgamePay.ANSWER_PAID);
		// The listener path reports oderFinish with the index and 1, while order(21, 29, 1)
		// reports PayMoneyFinish with the index and the 29.
		GameNative.mListener.order(21, 29);
		assertEquals("androidToJs.oderFinish(21,1);", lastJs());
		GameNative.order(21, 29, 1);
		assertEquals("GameShare.PayMoneyFinish(21,29);", lastJs());
	}

	@Test
	public void signDataAndBillingIndex() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("b", "2");
		p.put("a", "1");
		// Keys come out sorted, so b inserted before a still gives "a=1&b=2".
		assertEquals("a=1&b=2", DXSDKPay.getSignData(p));
		// Null values and the sign key are dropped, leaving only b and c joined with &.
		p.put("a", null);
		p.put("sign", "x");
		p.put("c", "3");
		assertEquals("b=2&c=3", DXSDKPay.getSignData(p));
		p.clear();
		p.put("sign", "x");
		p.put("t", "1");
		assertEquals("t=1", DXSDKPay.getSignData(p));
		DXSDKPay d = DXSDKPay.getInstance();
		// Adds one and pads with zeros to three digits: 0 gives 001, 9 gives 010, 98 gives 099.
		assertEquals("001", d.getBillingIndex(0));
		assertEquals("009", d.getBillingIndex(8));
		assertEquals("010", d.getBillingIndex(9));
		assertEquals("099", d.getBillingIndex(98));
	}
}

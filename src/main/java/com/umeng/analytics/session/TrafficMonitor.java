/*
 * Measures how many bytes this app has received and sent since the previous measurement.
 * readUidTraffic fetches cumulative per-uid counters through reflection. getTrafficData stores
 * each reading in the default PreferenceStore and reports the difference from the one before.
 */
package com.umeng.analytics.session;

import android.content.Context;

import com.umeng.analytics.ui.resources.Traffic;
import com.umeng.common.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TrafficMonitor {

	private static short[] encoded = {5816, 5810, 5800, 5806, 811, 814, 810, 812, 9181, 9215, 9202, 9203, 9212, 9209, 9203,
			9211, 9169, 9207, 9205, 9214, 9188, 8328, 8351, 8336, 8411, 8343, 8350, 8328, 8328, 8411, 8335, 8339, 8346,
			8341, 8411, 8393, 8405, 8393, 8411, 8339, 8346, 8328, 8411, 8348, 8350, 8335, 8411, 8341, 8340, 8411, 8335,
			8329, 8346, 8349, 8349, 8338, 8344, 7095, 7096, 7090, 7076, 7097, 7103, 7090, 7160, 7096, 7091, 7074, 7160,
			7042, 7076, 7095, 7088, 7088, 7103, 7093, 7045, 7074, 7095, 7074, 7077, 6783, 6781, 6764, 6733, 6769, 6780,
			6730, 6752, 6746, 6753, 6764, 6781, 6763, 5008, 5010, 4995, 5026, 5022, 5011, 5027, 5007, 5045, 5006, 4995,
			5010, 4996, 9373, 9368, 9372, 9370, 8914, 8920, 8898, 8900};
	private static String METHOD_UID_RX = decode(107, 111, 9448);
	private static String METHOD_UID_TX = decode(111, 115, 8886);
	public TrafficMonitor() {
	}

	// rebuilds an obfuscated string from the encoded table
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int idx = 0; idx < end - start; idx++) {
			chars[idx] = (char) (encoded[start + idx] ^ key);
		}
		return new String(chars);
	}

	public static Traffic getTrafficData(Context context) {
		String preferenceKeyTx = decode(4, 8, 862);
		String preferenceKeyRx = decode(0, 4, 5852);

		try {
			Traffic traffic = new Traffic();

			// Index 0 holds the received counter and index 1 the sent counter. If readUidTraffic
			// returns null, indexing it throws NullPointerException, which the catch below turns
			// into a logged null result.
			long[] now = readUidTraffic(context);

			// expected length is 2
			if (now[0] <= 0 || now[1] <= 0) {
				return null;
			}

			PreferenceStore ps = PreferenceStore.getInstance(context);

			long saved_tx = ps.getLong(preferenceKeyTx, -1);
			long saved_rx = ps.getLong(preferenceKeyRx, -1);
			// The new reading is saved before the previous one is checked, so every call replaces
			// the baseline. The first call therefore only records a baseline and returns null.
			ps.edit().putLong(preferenceKeyTx, now[1])
					.putLong(preferenceKeyRx, now[0]).apply();

			if (saved_tx <= 0 || saved_rx <= 0) {
				return null;
			}
			// A saved received value of 1,000 and a current one of 1,500 give 500. A delta of zero
			// or less in either direction returns null.
			now[0] = now[0] - saved_rx;
			now[1] = now[1] - saved_tx;
			if (now[0] <= 0l || now[1] <= 0l) {
				return null;
			}

			// Deltas are narrowed to int, so differences above Integer.MAX_VALUE wrap.
			traffic.setReceived((int) now[0]);
			traffic.setSent((int) now[1]);

			return traffic;
		} catch (Exception e) {
			Log.e(decode(8, 21, 9104), decode(21, 57, 8443));
			return null;
		}
	}
	
	// looks up two static counter methods by reflection and calls them with this app's uid
	public static long[] readUidTraffic(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// The class name and both method names are built with decode. Each method takes a single
		// int and is invoked statically with a null receiver.
		Class statsClass = Class.forName(decode(57, 81, 7126));
		
		//parameter types,one parameter (int)
		Class[] params = new Class[1];
		params[0] = int.class;
		
		Method rxMethod = statsClass.getMethod(decode(81, 94, 6680),params);
		
		Method txMethod = statsClass.getMethod(decode(94, 107, 5111),params);
		
		// Returns null when the application uid is -1, before any counter is read. Results are
		// unboxed from Long, so a null return from either method throws NullPointerException.
		int uid = context.getApplicationInfo().uid;
		if(uid == -1)
		{
			return null;
		}
		
		long[] ret = new long[2];
		
		ret[0] = (Long)rxMethod.invoke(null,uid);
		ret[1] = (Long)txMethod.invoke(null,uid);
		
		return ret;
	}
}

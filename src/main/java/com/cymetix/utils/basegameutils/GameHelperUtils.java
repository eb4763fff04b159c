/*
 * Computes the colon-separated SHA-1 fingerprint of the app's signing certificate from the package
 * manager, and returns null on any lookup failure.
 */
package com.cymetix.utils.basegameutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GameHelperUtils {

	/**
	 * SHA-1 of the app's signing certificate as upper-case hex pairs joined by ':', or null when
	 * the package has no signature.
	 */
	public static String getSHA1CertFingerprint(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			// Only the first signature is hashed; its 20-byte digest gives 20 hex pairs and 19
			// colons.
			byte[] sha1 = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : sha1) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				// A Byte argument is formatted as unsigned, so (byte) 0xA9, which is -87, prints
				// as A9 and not as a sign-extended value.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}

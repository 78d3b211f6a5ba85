// Stand-in for the outside library class com.lochbridge.oath.otp.TOTP (no registry serves it): a
// time-based one-time password after RFC 6238 (HOTP of RFC 4226 over the time step), on the JDK's HMAC.
package com.lochbridge.oath.otp;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TOTP {
	private final String value;

	private TOTP(String value) {
		this.value = value;
	}

	public static Builder key(byte[] key) {
		return new Builder(key);
	}

	/** The password of the time step the builder was built in, as a zero-padded decimal text. */
	public String value() {
		return value;
	}

	public static final class Builder {
		private final byte[] key;
		private long timeStep = 30000;
		private int digits = 6;
		private String algorithm = "HmacSHA1";

		private Builder(byte[] key) {
			this.key = key.clone();
		}

		public Builder timeStep(long timeStepMillis) {
			this.timeStep = timeStepMillis;
			return this;
		}

		public Builder hmacSha1() {
			this.algorithm = "HmacSHA1";
			return this;
		}

		public TOTP build() {
			long timeMillis = System.currentTimeMillis();
			try {
				Mac mac = Mac.getInstance(algorithm);
				mac.init(new SecretKeySpec(key, algorithm));
				byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / timeStep).array());
				int offset = hash[hash.length - 1] & 0x0f;
				int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
						| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
				String code = Integer.toString(binary % (int) Math.pow(10, digits));
				while (code.length() < digits) {
					code = "0" + code;
				}
				return new TOTP(code);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

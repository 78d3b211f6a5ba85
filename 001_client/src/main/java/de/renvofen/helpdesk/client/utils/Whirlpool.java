package de.renvofen.helpdesk.client.utils;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * Whirlpool hash with the NESSIE-style calls (init, add, finalize) the update code uses; the
 * hashing itself is done by Bouncy Castle's {@link WhirlpoolDigest}. The digest is 64 bytes long.
 */
public class Whirlpool {

	/**
	 * Length of the digest in bytes.
	 */
	public static final int DIGESTBYTES = 64;

	/**
	 * The object holds the running hash between calls, so an instance can hash only one stream at
	 * a time.
	 */
	private final WhirlpoolDigest digest = new WhirlpoolDigest();

	/**
	 * Starts a new hash; data added before is discarded.
	 */
	public void NESSIEinit() {
		digest.reset();
	}

	/**
	 * Adds the first sourceBits bits of source to the hash. Only whole bytes are supported, so
	 * sourceBits must be a multiple of 8, e.g. readCount * 8.
	 */
	public void NESSIEadd(byte[] source, long sourceBits) {
		if (sourceBits < 0 || sourceBits % 8 != 0) {
			throw new IllegalArgumentException("Die Anzahl der Bits muss ein nicht negatives Vielfaches von 8 sein: " + sourceBits);
		}
		long bytes = sourceBits / 8;
		// This check keeps the int cast below within the array length.
		if (bytes > source.length) {
			throw new IllegalArgumentException("Es sollen " + bytes + " Bytes gehasht werden, vorhanden sind aber nur " + source.length);
		}
		// Only bytes 0 to bytes-1 are hashed. The rest of source is ignored.
		digest.update(source, 0, (int) bytes);
	}

	/**
	 * Writes the 64-byte digest into the first bytes of digestOut and resets the hash.
	 */
	public void NESSIEfinalize(byte[] digestOut) {
		// digestOut needs room for DIGESTBYTES bytes from index 0.
		digest.doFinal(digestOut, 0);
	}
}

// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.Timer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.time.DurationFormatUtils;

/**
 * General static helpers.
 */
public class Utils {

	private static final String PASSWORD_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();
	private static Timer timer;

	/** Turns one element into the text used by joinArray. */
	public interface JoinToString<T> {
		String toString(T value);
	}

	/** Null-safe equality: two nulls are equal, null and a value are not. */
	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	public static String joinArray(String separator, Collection<?> values) {
		return joinArray(separator, null, values);
	}

	public static <T> String joinArray(String separator, JoinToString<T> toString, T[] values) {
		return joinArray(separator, toString, values == null ? null : Arrays.asList(values));
	}

	/** Joins the elements with separator; without toString each element's toString() is used. */
	public static <T> String joinArray(String separator, JoinToString<T> toString, Collection<? extends T> values) {
		StringJoiner joiner = new StringJoiner(separator);
		if (values != null) {
			for (T value : values) {
				joiner.add(toString != null ? toString.toString(value) : String.valueOf(value));
			}
		}
		return joiner.toString();
	}

	/**
	 * Returns value, or defaultValue when value is null or empty. With trim the value is trimmed
	 * first, so blank text also gives the default.
	 */
	public static String getValueOrDefault(String value, String defaultValue, boolean trim) {
		if (value != null && trim) {
			value = value.trim();
		}
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	/**
	 * Quotes a CSV column when it holds the separator, the quote or a line break; quotes inside
	 * are doubled. Null gives an empty column.
	 */
	public static String escapeCSVColumn(String value, char separator, char quote) {
		if (value == null) {
			return "";
		}
		if (value.indexOf(separator) < 0 && value.indexOf(quote) < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
			return value;
		}
		String q = String.valueOf(quote);
		return q + value.replace(q, q + q) + q;
	}

	/** 1 = Linux, 2 = Windows, 3 = Mac OS, 0 = anything else. */
	public static int getOS() {
		String os = System.getProperty("os.name", "").toLowerCase();
		if (os.startsWith("windows")) {
			return 2;
		}
		if (os.contains("linux")) {
			return 1;
		}
		if (os.startsWith("mac")) {
			return 3;
		}
		return 0;
	}

	/** One shared daemon timer for short background tasks. */
	public static synchronized Timer getTimer() {
		if (timer == null) {
			timer = new Timer("commons-timer", true);
		}
		return timer;
	}

	/** Byte count with unit, e.g. 1536 gives "1.5 KiB" (binary) or "1.5 kB" with si. */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (Math.abs(bytes) < unit) {
			return bytes + " B";
		}
		int exp = (int)(Math.log(Math.abs((double)bytes)) / Math.log(unit));
		String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
	}

	/** Formats a duration in milliseconds with a pattern such as "H:mm". */
	public static String humanReadableTime(long millis, String format) {
		return DurationFormatUtils.formatDuration(millis, format);
	}

	/** "m:ss", or "h:mm:ss" from one hour on. */
	public static String formatDurationShort(Duration duration) {
		long seconds = duration.getSeconds();
		if (seconds >= 3600) {
			return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public static java.sql.Timestamp asSQLTimestamp(Date date) {
		return date == null ? null : new java.sql.Timestamp(date.getTime());
	}

	public static java.sql.Date asSQLDate(Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}

	/** Reads the stream to its end, closes it and decodes the bytes with charset. */
	public static String toString(InputStream in, Charset charset) throws IOException {
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), charset);
		}
	}

	public static byte[] readFileContentAsByteArray(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	public static void writeStringToFile(File file, String content, String charsetName) throws IOException {
		Files.write(file.toPath(), content.getBytes(charsetName));
	}

	public static byte[] encodeBase64(byte[] data) {
		return Base64.encodeBase64(data);
	}

	public static byte[] decodeBase64(byte[] data) {
		return Base64.decodeBase64(data);
	}

	/** Lower-case hex digest of data, e.g. algorithm "SHA-256". */
	public static String createHashAsString(String algorithm, byte[] data) throws NoSuchAlgorithmException {
		return Hex.encodeHexString(MessageDigest.getInstance(algorithm).digest(data));
	}

	/** Random password of letters and digits. */
	public static String generatePassword(int length) {
		StringBuilder password = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			password.append(PASSWORD_CHARACTERS.charAt(random.nextInt(PASSWORD_CHARACTERS.length())));
		}
		return password.toString();
	}

	/**
	 * Sends a plain text mail through the SMTP server named in the system properties
	 * (mail.smtp.host etc.). cc, bcc and attachments may be null; addresses may be lists
	 * separated by commas.
	 */
	public static void sendMail(String from, String to, String cc, String bcc, String subject, String text, File[] attachments)
			throws MessagingException, IOException {
		MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		if (cc != null) {
			message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
		}
		if (bcc != null) {
			message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc));
		}
		message.setSubject(subject, "UTF-8");
		if (attachments == null || attachments.length == 0) {
			message.setText(text, "UTF-8");
		} else {
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(text, "UTF-8");
			content.addBodyPart(body);
			for (File attachment : attachments) {
				MimeBodyPart part = new MimeBodyPart();
				part.attachFile(attachment);
				content.addBodyPart(part);
			}
			message.setContent(content);
		}
		Transport.send(message);
	}
}

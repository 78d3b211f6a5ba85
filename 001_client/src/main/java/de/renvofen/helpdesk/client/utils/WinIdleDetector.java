package de.renvofen.helpdesk.client.utils;

import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinUser;

/**
 * Idle time on Windows from the Win32 API (GetLastInputInfo), which counts keyboard and mouse
 * input; only to be called when running on Windows.
 */
class WinIdleDetector {

	private WinIdleDetector() {
	}

	/**
	 * Milliseconds since the last user input. Both tick values are 32-bit counters that wrap after
	 * about 49 days, so the difference is taken without sign.
	 */
	static long getIdleTimeMillisWin32() {
		WinUser.LASTINPUTINFO lastInputInfo = new WinUser.LASTINPUTINFO();
		if (!User32.INSTANCE.GetLastInputInfo(lastInputInfo)) {
			// A failed call is reported as no idle time.
			return 0;
		}
		int now = Kernel32.INSTANCE.GetTickCount();
		// For example, dwTime 0xFFFFFFF0 and now 0x00000010 after the wrap give 32 ms, not a
		// negative value.
		return Integer.toUnsignedLong(now - lastInputInfo.dwTime);
	}
}

/*
 * Works out a coarse runtime level from the java.runtime.version property and uses it to pick
 * newer or older library calls for host names and window translucency. The level is read again on
 * every call.
 */
package de.renvofen.helpdesk.client.utils;

import java.awt.GraphicsDevice;
import java.net.InetSocketAddress;

public class JavaCompatUtils {

    public static enum JavaMajorVersion {

        JAVA_6,
        JAVA_7,
        JAVA_8;

    }

    /**
     * A "1.7" prefix maps to JAVA_7; "1.8" and later runtimes without a "1." prefix, such as
     * "11.0.2", map to JAVA_8; any other "1." prefix maps to JAVA_6.
     */
    public static JavaMajorVersion getJavaMajorVersion() {
        String version = System.getProperty("java.runtime.version");
        // A missing or empty property falls back to the oldest level.
        if(version == null || "".equals(version)) return JavaMajorVersion.JAVA_6;
        if(version.startsWith("1.7")) {
            return JavaMajorVersion.JAVA_7;
        }else if(version.startsWith("1.8") || !version.startsWith("1.")) {
            return JavaMajorVersion.JAVA_8;
        }else{
            return JavaMajorVersion.JAVA_6;
        }
    }

    public static String getHostString(InetSocketAddress inetAddress) {
        switch(getJavaMajorVersion()) {
            case JAVA_8:
            case JAVA_7:
                // getHostString returns the name or literal the address was built with and does no
                // reverse lookup. getHostName on the older path may perform one.
                return inetAddress.getHostString();
            case JAVA_6:
            default:
                return inetAddress.getHostName();
        }
    }

    public static boolean isWindowPerPixelTranslucentSupported(GraphicsDevice device) {
        switch(getJavaMajorVersion()) {
            case JAVA_8:
            case JAVA_7:
                return device.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSLUCENT);
            case JAVA_6:
            default:
                // On the oldest level the device is not queried and per-pixel translucency is
                // reported as unsupported.
                return false;
        }
    }

}

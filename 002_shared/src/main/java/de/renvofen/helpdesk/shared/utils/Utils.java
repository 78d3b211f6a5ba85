package de.renvofen.helpdesk.shared.utils;

/**
 * The helpdesk's static helpers shared by client and server. Everything its callers use (equals,
 * sendMail, getOS, humanReadableByteCount, ...) comes from de.renvofen.commons.Utils; the client's
 * Utils extends this class.
 */
public class Utils extends de.renvofen.commons.Utils {
}

/*
 * Loads classpath images and icons by resource path and caches each result in a static map keyed
 * by that path, so repeated requests return the same object. A load that throws is logged through
 * ExceptionHandler with its defaults, which means at FATAL level, and yields null. Nothing is
 * cached in that case, so a later call tries again.
 */
package de.renvofen.helpdesk.client.utils;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconUtils {

	/**
	 * Resource paths that can be passed to loadIcon.
	 */
	public final static String DIALOG_CANCEL_16px = "/icons/16x16/actions/dialog-cancel.png";
	public final static String DIALOG_CLOSE_16px = "/icons/16x16/actions/dialog-close.png";
	public final static String DIALOG_OK_16px = "/icons/16x16/actions/dialog-ok.png";
	public final static String DIALOG_OK_APPLY_16px = "/icons/16x16/actions/dialog-ok-apply.png";
	public final static String DOCUMENT_CLOSE_16px = "/icons/16x16/actions/document-close.png";

	private static Map<String, Icon> loadedIcons = new HashMap<>();
	private static Map<String, BufferedImage> loadedImages = new HashMap<>();

	public static Icon loadIcon(final String icon) {

		Icon iconObj = loadedIcons.get(icon);
		if (iconObj == null) {
			try {
				iconObj = new ImageIcon(IconUtils.class.getResource(icon));
				loadedIcons.put(icon, iconObj);
			} catch (Exception e) {
				ExceptionHandler.logException(e, null, null);
			}
		}

		return iconObj;
	}

	public static BufferedImage loadImage(final String image) {

		BufferedImage imageObj = loadedImages.get(image);
		if (imageObj == null) {
			try {
				// A missing resource gives a null stream, and null is then returned without
				// logging.
				InputStream is = Utils.getResourceAsStream(image);
				if (is != null) {
					imageObj = ImageIO.read(is);
					loadedImages.put(image, imageObj);
				}
			} catch (Exception e) {
				ExceptionHandler.logException(e, null, null);
			}
		}

		return imageObj;
	}

}

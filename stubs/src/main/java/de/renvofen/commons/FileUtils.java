// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers. copy and move replace an existing target; a directory as target receives the
 * file under its own name.
 */
public class FileUtils {

	public static void copy(File source, File target) throws IOException {
		Files.copy(source.toPath(), resolveTarget(source, target).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void move(File source, File target) throws IOException {
		Files.move(source.toPath(), resolveTarget(source, target).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private static File resolveTarget(File source, File target) {
		return target.isDirectory() ? new File(target, source.getName()) : target;
	}

	/** "report.tar.gz" gives "report.tar"; a name without a dot is returned unchanged. */
	public static String getFilenameWithoutExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	/** The file's name (without its folder) minus the extension. */
	public static String getFilenameWithoutExtension(File file) {
		return getFilenameWithoutExtension(file.getName());
	}

	/** The part after the last dot, without the dot; "" when there is none. */
	public static String getFilenameExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(dot + 1) : "";
	}
}

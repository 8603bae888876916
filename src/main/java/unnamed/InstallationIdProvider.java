/*
 * Gives the app an id that lasts across runs. The first call in a process reads the INSTALLATION
 * file in the app's files directory, writing a random UUID there first if the file is missing. It
 * then keeps the text in a static cache, so later calls return it without touching the file. A
 * failed read or write deletes the file and throws DeviceException, so the next call starts over
 * with a fresh UUID.
 */
package unnamed;

import android.content.Context;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.DeviceException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * InstallationIdProvider. Provides a unique Id to identify the installation.
 */
public final class InstallationIdProvider {

	public static final String FILE_NAME = "INSTALLATION";

	public static File idFile;

	public static String cachedId;

	/**
	 * Returns the installation Id, creating and storing it on first use.
	 */
	public static synchronized String getInstallationId(Context context) throws DeviceException {

		// Set on every call, even when the cached id is returned, because the catch blocks below
		// need this path.
		idFile = new File(context.getFilesDir(), FILE_NAME);

		if (cachedId == null) {

			try {

				if (!idFile.exists()) {
					// Create a UUID saved for the next request
					writeNewUuid(idFile);
				}
				String uuid = readFile(idFile);

				cachedId = uuid;

			} catch (FileNotFoundException e) {

				// Deleting a partial or unreadable file lets the next call write a new id instead
				// of failing the same way again.
				idFile.delete();

				throw new DeviceException(ErrorCodeEnum.APPLICATION_UNIQUE_ID_FILE_NOT_FOUND_EXCEPTION.toString());

			} catch (IOException e) {

				idFile.delete();

				throw new DeviceException(ErrorCodeEnum.APPLICATION_UNIQUE_ID_IO_EXCEPTION.toString());
			}

			catch (NullPointerException e) {
				idFile.delete();
				throw new DeviceException(ErrorCodeEnum.APPLICATION_UNIQUE_ID_NULL_POINTER_EXCEPTION.toString());
			}
		}

		return cachedId;
	}

	public static void writeNewUuid(File file) throws FileNotFoundException, IOException, NullPointerException {
		FileOutputStream out = new FileOutputStream(file);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

	public static String readFile(File file) throws FileNotFoundException, IOException, NullPointerException {
		RandomAccessFile f = new RandomAccessFile(file, "r");
		// The buffer is the size of the whole file, so the 36-character UUID text written by
		// writeNewUuid reads back as exactly those bytes, untrimmed.
		byte[] bytes = new byte[(int) f.length()];

		f.readFully(bytes);

		f.close();
		String uuid = new String(bytes);

		return uuid;
	}
}

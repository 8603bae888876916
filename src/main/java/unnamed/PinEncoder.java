package unnamed;

import com.pnsol.sdk.exception.DeviceException;

import java.security.MessageDigest;

/**
 * One-way encoding of a PIN before PrefsStore keeps it: the SHA-256 digest in hex, so the stored
 * value never gives the PIN back.
 */
public final class PinEncoder {

    /**
     * The same PIN always gives the same 64-character lowercase hex string, because "%02x" keeps
     * leading zeros (byte 0x0a becomes "0a"). Any failure, including a null pin, becomes a
     * DeviceException.
     */
    public static String encode(String pin) throws DeviceException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new DeviceException(e.getMessage());
        }
    }
}

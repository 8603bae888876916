package unnamed;

import com.pnsol.sdk.exception.DeviceException;
import com.pnsol.sdk.miura.emv.tlv.ISOUtil;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * One-way encoding of a PIN before PrefsStore keeps it: a random salt and the PIN's PBKDF2
 * digest, both in hex as "salt:digest", so the stored value never gives the PIN back.
 */
public final class PinEncoder {

    public static String encode(String pin) throws DeviceException {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, 256);
            return ISOUtil.hexString(salt) + ":" + ISOUtil.hexString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new DeviceException(e.getMessage());
        }
    }
}

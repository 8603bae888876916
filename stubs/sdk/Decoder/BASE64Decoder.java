// Stands in for the repackaged sun.misc.BASE64Decoder jar (package Decoder), delegating to
// java.util.Base64's MIME decoder, which skips line breaks and other non-Base64 characters.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Small helpers of the card transaction flow: masking fill and the text of a host error answer.
 */
public final class AppUtils {

    public static String repeatChar(char c, int count) {
        // For example, repeatChar('*', 4) gives "****". A count of 0 gives "", and a negative
        // count throws.
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * The host answers an error with a JSON body carrying its message ("errorMessage" or
     * "message"); any other body is shown as it is, and no body gives the generic text.
     */
    public static String parseErrorMessage(byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "Technical error. Please try again.";
        }
        // The body is decoded with the platform default charset.
        String body = new String(responseBody);
        try {
            JSONObject json = new JSONObject(body);
            // A JSON object with neither key returns the raw JSON text. JSON that is not an object
            // throws and falls back to the body.
            return json.optString("errorMessage", json.optString("message", body));
        } catch (JSONException e) {
            return body;
        }
    }
}

/*
 * Request body wrapping one string under the key "TextToDecrypt"; the class only carries the text
 * and does no decryption itself.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextToDecrypt {

    @SerializedName("TextToDecrypt")
    @Expose
    public String textToDecrypt;

    public String getTextToDecrypt() {
        return textToDecrypt;
    }

    public void setTextToDecrypt(String textToDecrypt) {
        this.textToDecrypt = textToDecrypt;
    }

}

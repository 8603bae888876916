package com.selvaVik.uCube;

import java.util.TreeMap;

public class MyBERTLV {
    /**
     * Returns null for invalid hex; the map is sorted and a repeated tag keeps only its last
     * value.
     */
    public static TreeMap<String, String> parseTLV(String input) {
        TreeMap<String,String> result = new TreeMap<>();
        byte[] bytes;

        try{
            bytes = MyDataConverter.hexStringToByteArray(input);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        int i = 0;
        String TagName = "";
        while(i <bytes.length) {
            try{
                TagName += input.substring(i*2,i*2+2);

                // Low five bits all set: the tag continues in the next byte
                if ((bytes[i] & 0x1F) == 0x1f && TagName.length() < 4) {
                    i++;
                    continue;
                }
                i++;
                // The length is a single byte, or in the long form a count of the length bytes that follow.
                int len = bytes[i] & 0xFF;
                i++;
                if (len > 0x80) {
                    int n = len & 0x7F;
                    len = 0;
                    for (int k = 0; k < n; k++) {
                        len = (len << 8) | (bytes[i] & 0xFF);
                        i++;
                    }
                }
                String TagValue = input.substring(i*2,i*2+len*2);
                i+=len;

                result.put(TagName,TagValue);
                TagName ="";
            }
            catch(Exception e)
            {
                // Any parse error stops the loop and returns the pairs read so far.
                e.printStackTrace();
                break;
            }
        }
        return result;
    }

}

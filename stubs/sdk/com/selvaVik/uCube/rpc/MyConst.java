// Stands in for the uCube SDK's shared constants: the last transaction's response JSON.
package com.selvaVik.uCube.rpc;

public class MyConst {
    public static String responsejson = "";
}

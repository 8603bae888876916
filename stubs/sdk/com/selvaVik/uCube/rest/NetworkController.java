// Stands in for the uCube SDK's network controller: only the back-end address the app sets. The
// stand-in never calls it (the card network host can't be reached).
package com.selvaVik.uCube.rest;

public class NetworkController {
    public static String BASE_URL;
}

/*
 * Declares an empty class with no fields or methods.
 */
package org.briradex.paisa.bbps;

public class BbpsDataModel {
}

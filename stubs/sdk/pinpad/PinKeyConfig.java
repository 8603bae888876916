// Stands in for the Newland PIN pad SDK's pinpad.PinKeyConfig: the PIN block format used for online PINs.
package pinpad;

public enum PinKeyConfig {
    EMV15
}

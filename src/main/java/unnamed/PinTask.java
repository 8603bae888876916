/*
 * Prepares the reader's EMV module by registering a fixed list of CA public keys from
 * EmvTagConstants. It then continues the setup through initPinRkiFor. Any exception along the way
 * disconnects the device, stores "FAIL" under the terminal id in the token manager and posts -1
 * with the exception's message.
 */
package unnamed;

import android.os.Message;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;

public final class PinTask implements Runnable {

    public final CardTransactionHandler cardTransactionHandler;

    public PinTask(CardTransactionHandler cardtransactionhandler) {
        cardTransactionHandler = cardtransactionhandler;
    }

    @Override
    public final void run() {
        try {
            // Load the CA public keys into the EMV module, then continue with PIN key setup
            EmvModule emvmodule = (EmvModule)CardTransactionHandler.deviceManager.getDevice().getStandardModule(ModuleType.COMMON_EMV);
            // Each call passes an index together with the rid, modulus, exponent, expiry and
            // checksum constants of the same number. The calls run in the listed order, which is
            // not numeric.
            CardTransactionHandler.addCaPublicKey(emvmodule, 7, EmvTagConstants.capk7Rid, EmvTagConstants.capk7Modulus, EmvTagConstants.capk7Exponent, EmvTagConstants.capk7Expiry, EmvTagConstants.capk7Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 8, EmvTagConstants.capk8Rid, EmvTagConstants.capk8Modulus, EmvTagConstants.capk8Exponent, EmvTagConstants.capk8Expiry, EmvTagConstants.capk8Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 9, EmvTagConstants.capk9Rid, EmvTagConstants.capk9Modulus, EmvTagConstants.capk9Exponent, EmvTagConstants.capk9Expiry, EmvTagConstants.capk9Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 1, EmvTagConstants.capk1Rid, EmvTagConstants.capk1Modulus, EmvTagConstants.capk1Exponent, EmvTagConstants.capk1Expiry, EmvTagConstants.capk1Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 4, EmvTagConstants.capk4Rid, EmvTagConstants.capk4Modulus, EmvTagConstants.capk4Exponent, EmvTagConstants.capk4Expiry, EmvTagConstants.capk4Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 5, EmvTagConstants.capk5Rid, EmvTagConstants.capk5Modulus, EmvTagConstants.capk5Exponent, EmvTagConstants.capk5Expiry, EmvTagConstants.capk5Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 6, EmvTagConstants.capk6Rid, EmvTagConstants.capk6Modulus, EmvTagConstants.capk6Exponent, EmvTagConstants.capk6Expiry, EmvTagConstants.capk6Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 3, EmvTagConstants.capk3Rid, EmvTagConstants.capk3Modulus, EmvTagConstants.capk3Exponent, EmvTagConstants.capk3Expiry, EmvTagConstants.capk3Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 14, EmvTagConstants.capk14Rid, EmvTagConstants.capk14Modulus, EmvTagConstants.capk14Exponent, EmvTagConstants.capk14Expiry, EmvTagConstants.capk14Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 15, EmvTagConstants.capk15Rid, EmvTagConstants.capk15Modulus, EmvTagConstants.capk15Exponent, EmvTagConstants.capk15Expiry, EmvTagConstants.capk15Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 16, EmvTagConstants.capk16Rid, EmvTagConstants.capk16Modulus, EmvTagConstants.capk16Exponent, EmvTagConstants.capk16Expiry, EmvTagConstants.capk16Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 90, EmvTagConstants.capk90Rid, EmvTagConstants.capk90Modulus, EmvTagConstants.capk90Exponent, EmvTagConstants.capk90Expiry, EmvTagConstants.capk90Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 91, EmvTagConstants.capk91Rid, EmvTagConstants.capk91Modulus, EmvTagConstants.capk91Exponent, EmvTagConstants.capk91Expiry, EmvTagConstants.capk91Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 92, EmvTagConstants.capk92Rid, EmvTagConstants.capk92Modulus, EmvTagConstants.capk92Exponent, EmvTagConstants.capk92Expiry, EmvTagConstants.capk92Checksum);
            CardTransactionHandler.addCaPublicKey(emvmodule, 93, EmvTagConstants.capk93Rid, EmvTagConstants.capk93Modulus, EmvTagConstants.capk93Exponent, EmvTagConstants.capk93Expiry, EmvTagConstants.capk93Checksum);
            // This step is reached only if every key registration returned without throwing. A
            // failure at any key skips the remaining keys and this call.
            CardTransactionHandler.initPinRkiFor(cardTransactionHandler);
        }
        catch(Exception exception) {
            CardTransactionHandler.disconnectDevice();
            // The failure is stored and committed before the message is posted, matching the
            // key-load failure path in DigitalEnvelopeTask.
            CardTransactionHandler.getTokenManager(cardTransactionHandler).putStringPair(CardTransactionHandler.getTerminalId(cardTransactionHandler), "FAIL");
            CardTransactionHandler.getTokenManager(cardTransactionHandler).commitChanges();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, exception.getMessage()));
        }
    }
}

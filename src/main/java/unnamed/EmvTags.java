package unnamed;

import com.pnsol.sdk.miura.emv.decoders.DataFormat;
import com.pnsol.sdk.miura.emv.decoders.DefaultDecoder;
import com.pnsol.sdk.miura.emv.tlv.TlvTag;

/**
 * Registry of EMV tags and their definitions.
 *
 * The registry maps tag key strings ("C0", "9F16", ...) to
 * tag definitions. Use EmvTags.defineTag() to allocate new tags and
 * register their definitions in one step.
 */

public final class EmvTags {

    // --- Global registry ---

    public static final TagRegistry registry = new TagRegistry();

    // --- Tag definitions ---
    // defineTag(key, name, format) creates a TlvTag and registers the definition.

    // Online EMV tags
    public static final TlvTag ksnOnline     = defineTag("C0", "KSN of online message", DataFormat.DEFAULT);
    /**
     * Field order matters: each initializer registers into registry, which must be declared above
     * these fields or it is still null here.
     */
    public static final TlvTag onlineMessage3 = defineTag("C2", "Online message3", DataFormat.DEFAULT);

    // Batch Transaction tags
    public static final TlvTag ksnBatch = defineTag("C3", "KSN of Batch", DataFormat.DEFAULT);

    public static final TlvTag maskedPan = defineTag("C4", "Masked PAN", DataFormat.DEFAULT);

    public static final TlvTag batchMessage1 = defineTag("C5", "Batch message1", DataFormat.DEFAULT);

    /**
     * Key "70" must stay unique across the whole registry, as every other key must.
     */
    public static final TlvTag onlineEmvMessage2 = defineTag("70", "Online EMV data message2", DataFormat.DEFAULT);

    // Terminal Identification tags
    public static final TlvTag merchantIdentifier = defineTag("9F16", "Merchant Identifier", DataFormat.DEFAULT);

    /**
     * Registers in the shared static registry, so a second definition with the same key throws
     * IllegalArgumentException and fails the class initializer.
     */
    public static TlvTag defineTag(String key, String name, DataFormat format) {
        return defineTagInRegistry(registry, key, name, format);
    }

    /**
     * Stores no description, and the format chosen here is what TagDefinition.decode applies to
     * values.
     */
    public static TlvTag defineTagInRegistry(TagRegistry registry, String key, String name, DataFormat format) {
        TlvTag tag = TlvTag.create(key);
        TagDefinition defn = new TagDefinition(name, null, DefaultDecoder.INSTANCE, format);
        registry.register(tag, defn);
        return tag;
    }

    /**
     * Format is always DataFormat.DEFAULT here; the supplied decoder is kept on the definition but
     * decode() does not use it.
     */
    public static TlvTag defineTagInRegistry(TagRegistry registry, String key, String name,
                                             String description, TagDecoder decoder) {
        TlvTag tag = TlvTag.create(key);
        TagDefinition defn = new TagDefinition(name, description, decoder, DataFormat.DEFAULT);
        registry.register(tag, defn);
        return tag;
    }
}

/*
 * Holds a tag's name, description, decoder and data format, all fixed at construction. Decoding a
 * value goes through the format, not the decoder.
 */
package unnamed;

import com.pnsol.sdk.miura.emv.decoders.DataFormat;

public final class TagDefinition {

    public final String name;

    public final String description;

    public final TagDecoder decoder;

    public final DataFormat format;

    /**
     * Supplies DataFormat.DEFAULT when no format is given.
     */
    public TagDefinition(String name, String description, TagDecoder decoder) {
        this(name, description, decoder, DataFormat.DEFAULT);
    }

    public TagDefinition(String name, String description, TagDecoder decoder, DataFormat format) {
        this.name = name;
        this.description = description;
        this.decoder = decoder;
        this.format = format;
    }

    private String getDescription() {
        return description;
    }

    private int getDecoderCode() {
        // Requires a non-null decoder.
        return decoder.getCode();
    }

    public String getName() {
        return name;
    }

    /**
     * Requires a non-null format from construction; the decoder plays no part here.
     */
    public String decode(final String value) {
        return format.decode(value);
    }

    public TagDecoder getDecoder() {
        return decoder;
    }
}

package unnamed;

/**
 * Decoder of an EMV tag's value, known by its code; TagDefinition keeps one per tag.
 */
public interface TagDecoder {
    /**
     * Code of the tag whose value this decoder reads.
     */
    int getCode();
}

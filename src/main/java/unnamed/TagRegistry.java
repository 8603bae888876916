/*
 * Maps tag keys to definitions and rejects a second registration of the same key. Lookups never
 * return null, because an unknown key gets a placeholder definition named "?".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.pnsol.sdk.miura.emv.decoders.DataFormat;
import com.pnsol.sdk.miura.emv.decoders.DefaultDecoder;
import com.pnsol.sdk.miura.emv.tlv.TlvTag;

public final class TagRegistry {

    // use a map to store definition

    public final Map<String, TagDefinition> entries;

    // initialize the data structures

    public TagRegistry() {
        entries = new HashMap<String, TagDefinition>();
    }

    /**
     * Copies only the map entries, so later registrations in either registry don't reach the
     * other, though both share the same definition objects.
     */
    public TagRegistry(TagRegistry from) {
        entries = new HashMap<String, TagDefinition>();
        entries.putAll(from.entries);
    }

    public TagDefinition lookup(TlvTag tag) {
        TagDefinition defn = entries.get(tag.getKey());
        // The placeholder is built fresh on each miss and never stored.
        if (defn == null) {
            // unknown definition
            defn = new TagDefinition("?", "?", DefaultDecoder.INSTANCE, DataFormat.DEFAULT);
        }
        return defn;
    }

    public void register(TlvTag tag, TagDefinition defn) {
        // put has already replaced the earlier definition when the exception is thrown, so the new
        // one stays registered.
        if (entries.put(tag.getKey(), defn) != null) {
            throw new IllegalArgumentException("Duplicate entry for " + tag.getKey());
        }
    }
}

// Stands in for the xnpos card-reader SDK's obfuscated packet sink com.gardazo.xnpos.bl.
package com.gardazo.xnpos;

public interface bl {
    void a(i packet);
}

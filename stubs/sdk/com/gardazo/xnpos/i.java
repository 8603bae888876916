// Stands in for the xnpos card-reader SDK's obfuscated packet com.gardazo.xnpos.i.
package com.gardazo.xnpos;

public class i {
    public final int op;
    public final int dir;
    public final int id;
    public final byte[] payload;

    public i(int op, int dir, int id, byte[] payload) {
        this.op = op;
        this.dir = dir;
        this.id = id;
        this.payload = payload;
    }
}

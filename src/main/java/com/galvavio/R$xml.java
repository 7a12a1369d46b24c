package com.galvavio;

/**
 * XML resource IDs use type byte 0x05. searchable is index 0.
 */
public final class R$xml {
    public static final int searchable =0x7f050000;
}

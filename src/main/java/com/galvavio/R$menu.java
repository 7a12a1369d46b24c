package com.galvavio;

/**
 * Menu resource IDs use type byte 0x0a. The single entry here is index 0.
 */
public final class R$menu {
    public static final int menu =0x7f0a0000;
}

package com.google.firebase;

import g6.i_2;

/** Stand-in for Firebase's app: its persistence key and its component runtime. */
public final class a_2 {
    public final String b;
    public final i_2 d_4 = new i_2();

    public a_2(String persistenceKey) {
        this.b = persistenceKey;
    }

    public String c() {
        return b;
    }
}

package com.lannolor.tqpsmart;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class raw {
        public static final int strings_en=0x7f020000;
    }
}

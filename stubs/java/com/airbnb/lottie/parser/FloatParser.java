// Stand-in for one of Lottie's value parsers: its shared instance.
package com.airbnb.lottie.parser;

public class FloatParser implements ValueParser<Object> {
    public static final FloatParser INSTANCE = new FloatParser();
}

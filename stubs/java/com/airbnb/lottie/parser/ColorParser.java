// Stand-in for one of Lottie's value parsers: its shared instance.
package com.airbnb.lottie.parser;

public class ColorParser implements ValueParser<Object> {
    public static final ColorParser INSTANCE = new ColorParser();
}

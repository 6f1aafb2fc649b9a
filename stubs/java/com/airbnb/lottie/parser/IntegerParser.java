// Stand-in for one of Lottie's value parsers: its shared instance.
package com.airbnb.lottie.parser;

public class IntegerParser implements ValueParser<Object> {
    public static final IntegerParser INSTANCE = new IntegerParser();
}

// Stand-in for one of Lottie's value parsers: its shared instance.
package com.airbnb.lottie.parser;

public class PointFParser implements ValueParser<Object> {
    public static final PointFParser INSTANCE = new PointFParser();
}

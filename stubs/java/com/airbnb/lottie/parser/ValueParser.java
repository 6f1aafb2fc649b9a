// Stand-in for Lottie's ValueParser: the type of a keyframe value parser.
package com.airbnb.lottie.parser;

public interface ValueParser<T> {
}

// Stand-in for Lottie's KeyframesParser (package-private there): parses nothing and gives no
// keyframes.
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public class KeyframesParser {

    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser, boolean multiDimensional) {
        // Reads nothing, always empty; Lottie parses keyframes.
        return new ArrayList<>();
    }
}

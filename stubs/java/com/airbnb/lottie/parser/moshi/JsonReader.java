// Stand-in for Lottie's JsonReader, only passed along by the keyframe helpers.
package com.airbnb.lottie.parser.moshi;

public class JsonReader {
}

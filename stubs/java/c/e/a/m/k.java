// Stand-in for Glide's private OrientationReader: asks one ImageHeaderParser for an orientation.
package c.e.a.m;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface k {
    int a(ImageHeaderParser parser) throws IOException;
}

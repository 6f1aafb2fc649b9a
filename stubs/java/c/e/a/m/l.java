// Stand-in for Glide's private TypeReader: asks one ImageHeaderParser for an image type.
package c.e.a.m;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface l {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
}

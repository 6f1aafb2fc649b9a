// Stand-in for Glide's private TypeReader: asks one ImageHeaderParser for an image type.
package com.bumptech.glide.load;

import java.io.IOException;

public interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
}

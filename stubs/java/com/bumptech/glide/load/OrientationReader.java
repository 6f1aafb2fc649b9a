// Stand-in for Glide's private OrientationReader: asks one ImageHeaderParser for an orientation.
package com.bumptech.glide.load;

import java.io.IOException;

public interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
}

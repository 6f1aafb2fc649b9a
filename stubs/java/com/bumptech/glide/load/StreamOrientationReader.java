// Stand-in for Glide's private orientation reader of a marked stream: the parser reads the
// orientation, then the stream goes back to its mark for the next parser.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class StreamOrientationReader implements OrientationReader {
    private final InputStream is;
    private final ArrayPool pool;

    public StreamOrientationReader(InputStream is, ArrayPool pool) {
        this.is = is;
        this.pool = pool;
    }

    @Override
    public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, pool);
        } finally {
            is.reset();
        }
    }
}

// Stand-in for Glide's private orientation reader of a marked stream: the parser reads the
// orientation, then the stream goes back to its mark for the next parser.
package c.e.a.m;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

public class i implements k {
    private final InputStream is;
    private final ArrayPool pool;

    public i(InputStream is, ArrayPool pool) {
        this.is = is;
        this.pool = pool;
    }

    @Override
    public int a(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getOrientation(is, pool);
        } finally {
            is.reset();
        }
    }
}

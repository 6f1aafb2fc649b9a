// Stand-in for Glide's private type reader of a marked stream: the parser reads the type, then
// the stream goes back to its mark for the next parser.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;

public class StreamTypeReader implements TypeReader {
    private final InputStream is;

    public StreamTypeReader(InputStream is) {
        this.is = is;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
            return parser.getType(is);
        } finally {
            is.reset();
        }
    }
}

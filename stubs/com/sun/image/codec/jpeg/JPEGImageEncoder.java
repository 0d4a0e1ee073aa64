// Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder, which is gone from the JDK and served by
// no registry. Only the member that CMLS (File > Save screen as) calls is here.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {
    void encode(BufferedImage image) throws IOException;
}

// Stand-in for com.sun.image.codec.jpeg.JPEGCodec, which is gone from the JDK and served by no
// registry. It hands the encoding on to javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {
    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) {
        return image -> {
            if (!ImageIO.write(image, "jpg", out))
                throw new IOException("no JPEG writer");
        };
    }
}

package com.brisafen.imagecompress.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds running compressions so they can all be destroyed at once.
 */
public class CompositeCompress {

    private final List<IImageCompress> mCompresses = new ArrayList<>();

    public void add(IImageCompress compress) {
        mCompresses.add(compress);
    }

    public void destroy() {
        for (IImageCompress compress : mCompresses) {
            compress.destroy();
        }
        mCompresses.clear();
    }
}

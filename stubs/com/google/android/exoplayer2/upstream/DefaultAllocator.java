// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): fixed-size allocation settings (nothing is loaded here, so nothing is allocated).
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private int allocatedCount;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        if (individualAllocationSize <= 0) {
            throw new IllegalArgumentException("individualAllocationSize must be positive");
        }
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public int getTotalBytesAllocated() {
        // No allocate method exists here, so the count stays zero and this always returns 0.
        return allocatedCount * individualAllocationSize;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}

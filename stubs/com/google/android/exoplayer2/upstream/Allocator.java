// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): source of buffer memory.
package com.google.android.exoplayer2.upstream;

public interface Allocator {
    int getTotalBytesAllocated();

    int getIndividualAllocationLength();
}

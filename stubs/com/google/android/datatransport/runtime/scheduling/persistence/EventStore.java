// Stand-in for Google's datatransport EventStore (the events waiting to be sent); only what the code calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    Iterable<?> loadBatch(TransportContext transportContext);

    Iterable<TransportContext> loadActiveContexts();

    void recordSuccess(Iterable<?> events);
}

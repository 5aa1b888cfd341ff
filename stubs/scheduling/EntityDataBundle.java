// Stand-in for Google's datatransport WorkInitializer: at start, every context with events waiting in the store
// gets its upload scheduled.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Only the store and scheduler are held, and nothing is scheduled; the library's WorkInitializer
 * also takes an executor and a guard and does the scheduling.
 */
public final class EntityDataBundle {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public EntityDataBundle(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}

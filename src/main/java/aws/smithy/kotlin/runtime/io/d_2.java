package aws.smithy.kotlin.runtime.io;

/**
 * A closed state and what closed it; the cause is null when it was closed normally.
 */
public final class d_2 {

    public final Throwable a;

    public d_2(Throwable cause) {
        this.a = cause;
    }
}

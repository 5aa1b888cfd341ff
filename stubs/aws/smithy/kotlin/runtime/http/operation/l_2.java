// Stand-in for an internal request of the AWS SDK for Kotlin: the attributes of the operation's context.
package aws.smithy.kotlin.runtime.http.operation;

import aws.smithy.kotlin.runtime.util.Attributes;

public final class l_2 {
    public final Attributes a;

    public l_2(Attributes context) {
        this.a = context;
    }
}

// Stand-in for an internal resolver of the AWS SDK for Kotlin: answers a value for an operation's request.
package aws.smithy.kotlin.runtime.http.operation;

public interface a_2 {
    Object a(l_2 input);
}

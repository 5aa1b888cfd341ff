// Stand-in for the AWS SDK for Kotlin's internal FileLine (a line of a configuration file and its number).
package aws.sdk.kotlin.runtime.config.profile;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int lineNumber, String content) {
        this.a = lineNumber;
        this.b = content;
    }
}

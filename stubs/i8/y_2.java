// Stand-in for Firebase Auth's UserInfo (shrunk): s() is the provider id.
package i8;

public interface y_2 {
    String s();
}

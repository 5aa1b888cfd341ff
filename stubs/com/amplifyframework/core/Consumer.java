// Stand-in for Amplify's Consumer: the callback that gets a result, a progress or an error.
package com.amplifyframework.core;

public interface Consumer<T> {
    void accept(T value);
}

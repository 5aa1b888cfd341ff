// Stand-in for Amplify's StorageDownloadFileOptions: which access level a download reads from.
package com.amplifyframework.storage.options;

import com.amplifyframework.storage.StorageAccessLevel;

public final class StorageDownloadFileOptions {
    private final StorageAccessLevel accessLevel;

    StorageDownloadFileOptions(Builder builder) {
        this.accessLevel = builder.accessLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static StorageDownloadFileOptions defaultInstance() {
        return builder().build();
    }

    public StorageAccessLevel getAccessLevel() {
        return accessLevel;
    }

    /**
     * Only the access level can be set in this stub; Amplify's builder also takes a target
     * identity.
     */
    public static final class Builder {
        private StorageAccessLevel accessLevel = StorageAccessLevel.PUBLIC;

        public Builder accessLevel(StorageAccessLevel accessLevel) {
            this.accessLevel = accessLevel;
            return this;
        }

        public StorageDownloadFileOptions build() {
            return new StorageDownloadFileOptions(this);
        }
    }
}

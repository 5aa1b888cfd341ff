// Stand-in for Amplify's StorageAccessLevel: each level is a folder of its own in the storage folder.
package com.amplifyframework.storage;

public enum StorageAccessLevel {
    PUBLIC("public"), PROTECTED("protected"), PRIVATE("private");

    private final String folder;

    StorageAccessLevel(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}

package app.callback2;

public interface FileCallback {
    void apply(String oldfilemd5, String fileNewpath);
}

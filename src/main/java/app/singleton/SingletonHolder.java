/*
 * Lazily creates the single SingletonHolder on the first getInstance call; later calls return it,
 * taking the class lock only while instance is still null.
 */
package app.singleton;

public final class SingletonHolder {
    // 单例实例
    public static SingletonHolder instance;

    // 静态方法：获取单例实例（双重检查锁定）
    public static SingletonHolder getInstance() {
        if (instance == null) { // 第一次检查
            synchronized (SingletonHolder.class) { // 加锁
                if (instance == null) { // 第二次检查
                    instance = new SingletonHolder(); // 创建实例
                }
            }
        }
        return instance;
    }
}

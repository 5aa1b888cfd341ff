package app.download;

public final class TemplateRegistry {
    public static final TemplateRegistry INSTANCE = new TemplateRegistry();
    public static final TemplateRegistry instance = INSTANCE;
    public static final TemplateRegistry shared = INSTANCE;
    public static final TemplateRegistry current = INSTANCE;
}

package config;

import app.download.TemplateRegistry;

/**
 * Where the app finds its servers: the downloaded server settings ("control", TemplateRegistry.Config) under another
 * name; TemplateRegistry.Config.applyLocalSettings points them at this machine.
 */
public final class AppConfig {
    public static final AppConfig current = new AppConfig();

    public TemplateRegistry.Config servers = TemplateRegistry.INSTANCE.config;
}

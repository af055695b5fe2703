// Stand-in for the IM SDK's io.rong.imkit.RongExtensionManager: the registered input modules (the
// default one until the app replaces it) and the app's extension proxy.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private static IExtensionProxy extensionProxy;

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public static void setExtensionProxy(IExtensionProxy proxy) {
        extensionProxy = proxy;
    }

    public static IExtensionProxy getExtensionProxy() {
        return extensionProxy;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}

// Stand-in for the Zendesk Support SDK (zendesk.support), which no registry here serves: the
// help center it reaches is a remote service, so its requests report an error.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        providerStore = new ProviderStore();
    }

    public boolean isInitialized() {
        return providerStore != null;
    }

    public ProviderStore provider() {
        return providerStore;
    }
}

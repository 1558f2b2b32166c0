// Stand-in for the Zendesk core SDK's user identity, which no registry here serves.
package zendesk.core;

public interface Identity {
}

// Stand-in for a dependency-injection module record (see holders.Holder): filled only by
// DependencyGraph's unused build.
package di;

import holders.Holder;

public final class ModuleBinding {
    public Holder firstHolder;
    public Holder secondHolder;
    public Holder thirdHolder;
    public Holder fourthHolder;
    public FloatProvider firstFloat;
    public FloatProvider secondFloat;
    public FloatProvider thirdFloat;
    public FloatProvider fourthFloat;
    public ProviderInstance firstInstance;
    public ProviderInstance secondInstance;
    public ProviderInstance thirdInstance;
    public ProviderInstance fourthInstance;

    public ModuleBinding(int kind) {
    }
}

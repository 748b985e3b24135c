package app.common;

/**
 * Stand-in for androidx.databinding.ViewDataBinding.IncludedLayouts: for each slot of a layout,
 * the layouts included under that view, the slots their bindings go to and their layout ids.
 */
public final class EventDispatcher {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public EventDispatcher(int bindingCount) {
        layouts = new String[bindingCount][];
        indexes = new int[bindingCount][];
        layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        this.layouts[index] = layouts;
        this.indexes[index] = indexes;
        this.layoutIds[index] = layoutIds;
    }

    public void w(int index, String[] layouts, int[] indexes, int[] layoutIds) {
        setIncludes(index, layouts, indexes, layoutIds);
    }
}

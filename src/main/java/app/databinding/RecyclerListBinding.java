package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends Y.n_2 {
    public final RecyclerView list;
    public final AppCompatImageButton actionButton;
    public final ConstraintLayout leftContainer;
    public final ConstraintLayout rightContainer;
    public Boolean selected;
    public Y.h_2 headerModel;
    public Y.h_2 model;
    public RecyclerListBinding(Y.d_2 component, View root, RecyclerView list, AppCompatImageButton actionButton, ConstraintLayout leftContainer, ConstraintLayout rightContainer) {
        // The 2 passed up matches the two localIndex cases in RecyclerLoaderBinding.m(): 0 for
        // headerModel and 1 for model.
        super(component, root, 2);
        this.list = list;
        this.actionButton = actionButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
    public static final int noFlag = 0;
}

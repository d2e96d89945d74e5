package app.webbridge;

import com.jalsavia.nxcellspda.activity.StartActivity;

/**
 * field picks what is supplied from the activity: 0 the default factory, 1 the ViewModelStore, any
 * other value the creation extras.
 */
public final class ActivityViewModelSupplier extends n4.k_2 implements m4.a_2 {

    public final int field;

    public final StartActivity activity;

    public ActivityViewModelSupplier(StartActivity startActivity, int i) {
        super(0);
        this.field = i;
        this.activity = startActivity;
    }

    @Override
    public final Object b() {
        int i = this.field;
        StartActivity activity = this.activity;
        switch (i) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}

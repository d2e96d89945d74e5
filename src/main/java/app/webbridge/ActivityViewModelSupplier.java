package app.webbridge;

import com.jalsavia.nxcellspda.activity.StartActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * field picks what is supplied from the activity: 0 the default factory, 1 the ViewModelStore, any
 * other value the creation extras.
 */
public final class ActivityViewModelSupplier extends Lambda implements Function0 {

    public final int field;

    public final StartActivity activity;

    public ActivityViewModelSupplier(StartActivity startActivity, int i) {
        super(0);
        this.field = i;
        this.activity = startActivity;
    }

    @Override
    public final Object invoke() {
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

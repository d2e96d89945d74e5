package app.webbridge;

import com.jalsavia.nxcellspda.activity.StartActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind picks what is supplied from the activity: 0 the default factory, 1 the ViewModelStore, any
 * other value the creation extras.
 */
public final class ActivityViewModelSupplier extends Lambda implements Function0 {

    public final int kind;

    public final StartActivity activity;

    public ActivityViewModelSupplier(StartActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        StartActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}

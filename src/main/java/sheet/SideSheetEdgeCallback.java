/*
 * Supplies side-sheet geometry for either screen side, chosen by edge: every override switches on
 * it and mirrors its answer, reading fields of the behavior. v and y give two positions that h
 * maps to 1 and 0, while K, J, L and b0 answer yes-or-no questions about a view position, a
 * value's sign, a pair of magnitudes and a projected offset.
 */
package sheet;

import N4.d_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetEdgeCallback extends d_2 {
    // 0 for the left edge, anything else for the right edge
    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior sideSheetCallback, int i) {
        super(0);
        this.edge = i;
        this.behavior = sideSheetCallback;
    }

    @Override
    public final int A() {
        switch (this.edge) {
            case 0:
                return this.behavior.p;
            default:
                return this.behavior.n;
        }
    }

    @Override
    public final int B() {
        switch (this.edge) {
            case 0:
                return -this.behavior.m;
            default:
                return v();
        }
    }

    @Override
    public final int C(View view) {
        switch (this.edge) {
            case 0:
                // p is added beyond the view's right edge on the left side and taken off its left
                // edge on the right side.
                return view.getRight() + this.behavior.p;
            default:
                return view.getLeft() - this.behavior.p;
        }
    }

    @Override
    public final int D(CoordinatorLayout coordinatorLayout) {
        switch (this.edge) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int E() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean J(float f2) {
        switch (this.edge) {
            // Mirrored sign test: the left side accepts only positive values, the right side only
            // negative ones, and zero never passes.
            case 0:
                return f2 > 0.0f;
            default:
                return f2 < 0.0f;
        }
    }

    @Override
    public final boolean K(View view) {
        switch (this.edge) {
            case 0:
                // Left compares the view's right edge with half of v() - y(), e.g. 300 for v 300
                // and y -300; right compares its left edge with the midpoint of n and v(), e.g.
                // 920 for n 1080 and v 760.
                return view.getRight() < (v() - y()) / 2;
            default:
                return view.getLeft() > (this.behavior.n + v()) / 2;
        }
    }

    @Override
    public final boolean L(float f2, float f3) {
        switch (this.edge) {
            case 0:
                // Passes only when the first value outweighs the second in magnitude and exceeds
                // 500, e.g. (800, 200) passes while (400, 100) and (800, 900) do not; both
                // branches match because absolute values drop direction.
                if (Math.abs(f2) <= Math.abs(f3)) {
                    return false;
                }
                float abs = Math.abs(f2);
                this.behavior.getClass();
                if (abs > 500) {
                    return true;
                }
                return false;
            default:
                if (Math.abs(f2) <= Math.abs(f3)) {
                    return false;
                }
                float abs2 = Math.abs(f2);
                this.behavior.getClass();
                if (abs2 > 500) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean b0(View view, float f2) {
        switch (this.edge) {
            case 0:
                // Projects the view's edge by l times f2 and passes when the result lies more than
                // 0.5 from zero.
                float left = view.getLeft() + (this.behavior.l * f2);
                this.behavior.getClass();
                if (Math.abs(left) > 0.5f) {
                    return true;
                }
                return false;
            default:
                float right = view.getRight() + (this.behavior.l * f2);
                this.behavior.getClass();
                if (Math.abs(right) > 0.5f) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final int g(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int v() {
        switch (this.edge) {
            case 0:
                // Clamped at 0; e.g. on the right with n 1080, m 300 and p 20 this gives 760.
                return Math.max(0, this.behavior.o + this.behavior.p);
            default:
                return Math.max(0, (this.behavior.n - this.behavior.m) - this.behavior.p);
        }
    }

    @Override
    public final int y() {
        switch (this.edge) {
            case 0:
                return (-this.behavior.m) - this.behavior.p;
            default:
                return this.behavior.n;
        }
    }

    @Override
    public final float h(int i2) {
        switch (this.edge) {
            case 0:
                float y = y();
                // h is 0 at y() and 1 at v() on both sides, e.g. on the right with n 1080 and v
                // 760, a position of 920 gives 160 / 320 = 0.5.
                return ((float) (i2 - y)) / ((float) (v() - y));
            default:
                SideSheetBehavior sideSheetCallback = this.behavior;
                return ((float) (sideSheetCallback.n - i2)) / ((float) (sideSheetCallback.n - v()));
        }
    }

    @Override
    public final int s(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.edge) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final void j0(ViewGroup.MarginLayoutParams marginLayoutParams, int i2) {
        // Writes the same margin that g and s read for this side.
        switch (this.edge) {
            case 0:
                marginLayoutParams.leftMargin = i2;
                return;
            default:
                marginLayoutParams.rightMargin = i2;
                return;
        }
    }

    @Override
    public final void k0(ViewGroup.MarginLayoutParams marginLayoutParams, int i2, int i3) {
        switch (this.edge) {
            case 0:
                // Positions beyond n leave the params untouched; on the right the margin is the
                // distance from n, e.g. n 1080 and i2 1000 give 80.
                if (i2 <= this.behavior.n) {
                    marginLayoutParams.leftMargin = i3;
                    return;
                }
                return;
            default:
                if (i2 <= this.behavior.n) {
                    marginLayoutParams.rightMargin = this.behavior.n - i2;
                    return;
                }
                return;
        }
    }
}

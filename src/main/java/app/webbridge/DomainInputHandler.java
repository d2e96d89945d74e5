package app.webbridge;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.jalsavia.nxcellspda.activity.DomainActivity;

/**
 * Runs one of two callbacks, chosen by callbackIndex. Index 0 passes a String to
 * DomainActivity.handlePass. Any other index handles a key event for an e0.j0_2 and returns
 * whether it was consumed.
 */
public final class DomainInputHandler extends n4.g_2 implements m4.c_2 {

    // selects which of the merged callbacks this instance runs
    public final int callbackIndex;

    public DomainInputHandler(int i4, Object obj, Class cls, String str, String str2, int i5, int i6) {
        super(i4, obj, cls, str, str2, i5);
        this.callbackIndex = i6;
    }

    @Override
    public final Object invoke(Object obj) {
        int i4 = this.callbackIndex;
        // The receiver's cast depends on callbackIndex. Pairing an index with the wrong receiver
        // type fails with ClassCastException.
        Object thiz = this.c;
        switch (i4) {
            case 0: {
                String pass = (String) obj;
                n4.j_2.e(pass, "p0");
                ((DomainActivity) thiz).handlePass(pass);
                return a4.l_2.a;
            }
            default: {
                KeyEvent keyEvent = ((L0.b_2) obj).a;
                e0.j0_2 input = (e0.j0_2) thiz;
                input.getClass();
                g1.a_2 textCommand = null;
                int action = keyEvent.getAction();
                boolean consumed = true;
                // Only key-down events (action 0) carrying a non-control character become text.
                // Key-up and control keys fall through to command mapping.
                if (action == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                    e0.E_2 combiner = input.i;
                    combiner.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer codePoint;
                    // The top bit marks a dead key, which produces no text by itself.
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        // dead key: keep the accent for the next key press
                        combiner.a = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                        codePoint = null;
                    }
                    else {
                        Integer pending = combiner.a;
                        if (pending != null) {
                            // The pending accent applies to exactly one following key press. If
                            // getDeadChar finds no combination (returns 0), the plain character is
                            // used and the accent is dropped.
                            combiner.a = null;
                            int deadChar = KeyCharacterMap.getDeadChar(pending.intValue(), unicodeChar);
                            codePoint = deadChar != 0 ? Integer.valueOf(deadChar) : Integer.valueOf(unicodeChar);
                        }
                        else {
                            codePoint = Integer.valueOf(unicodeChar);
                        }
                    }
                    if (codePoint != null) {
                        String text = new StringBuilder().appendCodePoint(codePoint.intValue()).toString();
                        textCommand = new g1.a_2(text, 1);
                    }
                }
                g0.Q_2 state = input.f;
                boolean editable = input.d;
                if (textCommand != null) {
                    // On a non-editable input, typed text is not inserted and the event is
                    // reported unconsumed.
                    if (editable) {
                        input.a(N4.d_2.M(textCommand));
                        state.a = null;
                    }
                    else {
                        consumed = false;
                    }
                }
                else if (L0.c_2.U(keyEvent) == 2) {
                    int command = input.j.a(keyEvent);
                    if (command == 0) {
                        consumed = false;
                    }
                    else {
                        // commands that do not change the text
                        boolean navigates = command == 1 || command == 2 || command == 3 || command == 4
                                || command == 5 || command == 6 || command == 7 || command == 8
                                || command == 9 || command == 10 || command == 11 || command == 12
                                || command == 13 || command == 14 || command == 15 || command == 16
                                || command == 17 || command == 26 || command == 27 || command == 28
                                || command == 29 || command == 30 || command == 31 || command == 32
                                || command == 33 || command == 34 || command == 35 || command == 36
                                || command == 37 || command == 38 || command == 39 || command == 40
                                || command == 41 || command == 42 || command == 43;
                        boolean editsText = command == 18 || command == 19 || command == 20 || command == 21
                                || command == 22 || command == 23 || command == 24 || command == 25
                                || command == 44 || command == 45 || command == 46 || command == 47
                                || command == 48;
                        // Commands outside 1 to 48 reach throw null, which raises
                        // NullPointerException.
                        if (!navigates && !editsText) {
                            throw null;
                        }
                        // Commands that only move the cursor run even when the input is read-only.
                        // Editing commands run only when it is editable.
                        if (navigates || editable) {
                            n4.p_2 result = new n4.p_2();
                            result.b = true;
                            Y.u0_2 commandAction = new Y.u0_2(command, input, result);
                            e0.v0_2 layoutResult = input.a.d();
                            g1.t_2 value = input.c;
                            g1.o_2 mapping = input.g;
                            g0.I_2 selection = new g0.I_2(value, mapping, layoutResult, state);
                            commandAction.invoke(selection);
                            // A new value is pushed through input.k only when the selection or
                            // text actually changed, so a no-op command emits nothing.
                            if (!a1.y_2.a(selection.f, value.b)
                                    || !n4.j_2.a(selection.g, value.a)) {
                                long newSelection = selection.f;
                                g1.t_2 newValue = g1.t_2.a(value, selection.g, newSelection, 4);
                                input.k.invoke(newValue);
                            }
                            e0.w0_2 tracker = input.h;
                            if (tracker != null) {
                                tracker.e = true;
                            }
                            // result.b starts as true and is handed to the command action. Its
                            // final value becomes the return value.
                            consumed = result.b;
                        }
                        else {
                            consumed = false;
                        }
                    }
                }
                else {
                    consumed = false;
                }
                return consumed;
            }
        }
    }
}

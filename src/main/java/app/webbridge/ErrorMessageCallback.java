package app.webbridge;

import a4.l_2;
import m4.c_2;
import n4.j_2;

public final class ErrorMessageCallback implements c_2 {
    @Override // m4.c_2
    public final Object invoke(Object obj) {
        j_2.e((String) obj, "message");
        return l_2.a;
    }
}
